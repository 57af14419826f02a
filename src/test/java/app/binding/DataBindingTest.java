/*
 * Exercises generated data-binding classes the way the app's list adapters and forms use them. The
 * cases are: a word row created and bound by a HeaderFooterAdapter, the insert notice for an
 * appended row, a FavoriteAdapter's selection on repeated taps, observable fields rebinding a
 * dictionary row, the login form switching between modes, and the generated mapper refusing a view
 * whose tag belongs to another layout. Initial values are applied with executePendingBindings.
 * After an observable field changes, the tests run the main looper before checking the views,
 * because data binding applies such changes in a later pass.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.dict.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Binding layouts found through DataBinderMapperImpl and bound to their variables, as the list adapters do. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listRowShowsItsItemAndReportsClicks() {
        FavoriteWord word = new FavoriteWord();
        word.word = "hello";
        word.brief = "你好";
        WordItem item = new WordItem(word);
        // The tag is checked later as "# daily", so the row layout shows tag names after a "# "
        // prefix.
        item.tagNames = "daily";
        List<WordItem> clicked = new ArrayList<>();
        HeaderFooterAdapter<WordItem> adapter = new HeaderFooterAdapter<WordItem>() { };
        adapter.addItem(item, false);
        adapter.setClickHandler((ItemClickHandler<WordItem>) (view, row) -> clicked.add(row));

        FrameLayout parent = new FrameLayout(context);
        // The holder is created for the view type of position 0 and bound at position 0. It is
        // then cast to BindingViewHolder to reach the generated WordItemBinding.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        WordItemBinding binding = (WordItemBinding) ((BindingViewHolder) holder).binding;
        // mboundView1 and mboundView2 are the generated fields for views without ids; they hold
        // the word and its brief.
        assertEquals("hello", binding.mboundView1.getText().toString());
        assertEquals("你好", binding.mboundView2.getText().toString());
        assertEquals("# daily", binding.tagText.getText().toString());
        // The click has to reach the handler with the very WordItem that was added (assertSame),
        // not a copy of it.
        holder.itemView.performClick();
        assertEquals(1, clicked.size());
        assertSame(item, clicked.get(0));
    }

    @Test
    public void anAppendedRowIsAnnouncedAtItsPosition() {
        HeaderFooterAdapter<WordItem> adapter = new HeaderFooterAdapter<WordItem>() { };
        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // Appending to an empty adapter must announce one insertion starting at position 0. The
        // observer records only onItemRangeInserted, so other notifications do not affect the
        // list.
        adapter.appendItem(new WordItem(new FavoriteWord()));
        assertEquals(Collections.singletonList(0), inserted);
    }

    @Test
    public void aSecondTapKeepsTheEntryRowSelected() {
        ExpandableItem row = new ExpandableItem("body", R.layout.rv_iv_dict_html_info);
        // The factory returns a holder whose bind does nothing, so only the adapter's own click
        // and selection handling is exercised.
        FavoriteAdapter adapter = new FavoriteAdapter((view, type) -> new ItemViewHolder(view) {
            @Override
            public void bind(ExpandableItem item) { }
        });
        adapter.setItems(Collections.singletonList(row));
        ItemViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), row.viewType);
        adapter.onBindViewHolder(holder, 0);
        // A toggle would deselect the row on the second tap; the test requires it to stay selected
        // and to remain the adapter's selectedItem.
        holder.itemView.performClick();
        holder.itemView.performClick();
        assertTrue(row.isSelected());
        assertSame(row, adapter.selectedItem);
    }

    @Test
    public void observedFieldRebindsTheRow() {
        DictEntry entry = new DictEntry();
        entry.dictName = "oald";
        entry.dictFile = "/sdcard/mdict/oald.mdx";
        DictItem item = new DictItem(entry);
        DictItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.rv_iv_dict_info,
                new FrameLayout(context), false);
        // setVariable with BR.item takes the generic path, and executePendingBindings applies the
        // values right away, so the first assertions need no looper.
        binding.setVariable(BR.item, item);
        binding.executePendingBindings();
        assertEquals(entry.dictName, binding.dictNameView.getText().toString());
        // With topItem and enabled still false, the checkbox starts enabled.
        assertTrue(binding.markCheckBox.isEnabled());

        // After both fields are set and the looper has run, the name gains the dict_default string
        // as a suffix and the checkbox is checked. getBinding on the root must still return this
        // same binding object.
        item.topItem.set(true);
        item.enabled.set(true);
        ShadowLooper.idleMainLooper();
        assertEquals(entry.dictName + context.getString(R.string.dict_default), binding.dictNameView.getText().toString());
        assertTrue(binding.markCheckBox.isChecked());
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void loginFormShowsTheNicknameOnlyToRegister() {
        // The layout is inflated through an AppTheme wrapper, not the bare application context,
        // because its Material text fields need a themed context to inflate.
        Context themed = new android.view.ContextThemeWrapper(context, R.style.AppTheme);
        LoginBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(themed), R.layout.act_login,
                new FrameLayout(themed), false);
        // true means login mode: mboundView1 is hidden and hintText is shown. Setting it to false
        // swaps both after the looper runs.
        androidx.databinding.ObservableBoolean loginMode = new androidx.databinding.ObservableBoolean(true);
        binding.setEditable(loginMode);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.mboundView1.getVisibility());
        assertEquals(View.VISIBLE, binding.hintText.getVisibility());

        loginMode.set(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, binding.mboundView1.getVisibility());
        assertEquals(View.GONE, binding.hintText.getVisibility());
    }

    @Test(expected = IllegalArgumentException.class)
    public void knownLayoutWithAnotherTagIsRefused() {
        // The view is inflated without data binding, and its tag is then set to another layout's
        // tag. The mapper is asked for rv_iv_dict_info, sees the mismatched tag and must throw
        // IllegalArgumentException.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_iv_dict_info, null);
        view.setTag("layout/rv_iv_word_info_0");
        new com.ixbevan.star.wars.DataBinderMapperImpl().getDataBinder(null, view, R.layout.rv_iv_dict_info);
    }
}
