/*
 * Binds a WordItem to a row of three text views and routes row and tag clicks to an
 * ItemClickHandler. Setters record dirty bits in pendingFlags (1 listener, 2 item, 4 full refresh)
 * and request a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only what they cover. Click dispatchers are created with this handler and ids 1 for the row and
 * 2 for the tag view, the ids handleClickCallback switches on.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class WordItemBinding extends BindingBase implements ClickDispatcher.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIds = null;

    public final View.OnClickListener secondaryClickListener;
    public final LinearLayoutCompat mboundView0;
    public final TextView mboundView1;
    public final TextView mboundView2;
    public final View.OnClickListener primaryClickListener;
    public long pendingFlags = -1L;

    public WordItemBinding(DataBindingComponent bindingComponent, View rootView) {
        // mapBindings collects four views from the inflated layout; the one at index 3 goes to the
        // superclass as tagText.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, includedLayouts, viewIds));
    }

    public WordItemBinding(DataBindingComponent bindingComponent, View rootView, Object [] bindings) {
            super(bindingComponent, rootView, 0, (TextView) bindings[3]);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tagText.setTag(null);
        this.setRootTag(rootView);
            this.secondaryClickListener = new ClickDispatcher(this, 2);
            this.primaryClickListener = new ClickDispatcher(this, 1);
            // Marks everything dirty with bit 4, so the first executeBindings sets both listeners
            // and all texts.
            this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            // Takes and resets the bits under the lock, so a setter running meanwhile adds its bit
            // for the next pass instead of losing it.
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        String tag = null;
        WordItem wordItem = this.item;
        // Bit 2 or 4 set means the item changed or a full refresh is due, so the texts are worked
        // out again.
        long flags2 = flags & 6L;
        String tagLabel = null;
        String index = null;
        FavoriteWord word = null;
        String tagText = null;
        boolean tagEmpty = false;
        if (flags2 != 0L) {
            if (wordItem != null) {
                word = wordItem.favorite;
                tagText = wordItem.tagNames;
            }

            String description = null;
            if (word != null) {
                description = word.brief;
                index = word.word;
            }
            // Null or empty tag names select bit 16, any others bit 8. Bit 8 adds a prefix below,
            // so "verbs" becomes "# verbs", while empty tags end up as "".
            tagEmpty = TextUtils.isEmpty(tagText);

            if (flags2 != 0L) {
                if (tagEmpty) {
                    flags |= 16L;
                } else {
                    flags |= 8L;
                }
            }

            tagLabel = description;
        }


        if ((flags & 8L) != 0L) {
            tagText = "# " + tagText;
        }

        long flags4 = flags & 6L;
        if (flags4 != 0L) {
            if (tagEmpty) {
                tagText = "";
            }

            tag = tagText;
        }


        // Click listeners are attached only on a full refresh. The handler is read at click time,
        // so a listener change (bit 1) needs no view update.
        if ((flags & 4L) != 0L) {
            this.mboundView0.setOnClickListener(this.primaryClickListener);
            this.tagText.setOnClickListener(this.secondaryClickListener);
        }

        if (flags4 != 0L) {
            // First text is the word, second the brief, third the formatted tags. A null item or
            // favorite sets null text on the first two.
            TextViewBindingAdapter.setText(this.mboundView1, index);
            TextViewBindingAdapter.setText(this.mboundView2, tagLabel);
            TextViewBindingAdapter.setText(this.tagText, tag);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.pendingFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than adds to the pending bits, since bit 4 covers everything.
            this.pendingFlags = 4L;
        }

        this.requestRebind();
    }

    // variable ids: 12 = listener, 18 = item
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (12 == variableId) {
            this.setListener((ItemClickHandler) value);
        } else {
            if (18 != variableId) {
                // Any id other than 12 or 18 returns false and changes nothing.
                return false;
            }

            this.setItem((WordItem) value);
        }

        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClickCallback(int sourceId, View source) {
        switch (sourceId) {
            case 1:
                ItemClickHandler listenerValue = this.listener;
                WordItem wordItem = this.item;
                // Both click ids pass the current item to onItemClick and differ only in the
                // source view; without a listener the click does nothing.
                boolean executeListener = listenerValue != null;
                if (executeListener) {
                    listenerValue.onItemClick(source, wordItem);
                }
                break;
            case 2:
                listenerValue = this.listener;
                wordItem = this.item;
                executeListener = listenerValue != null;
                if (executeListener) {
                    listenerValue.onItemClick(source, wordItem);
                }
                break;
        }
    }

    public void setListener(ItemClickHandler listener) {
        this.listener = listener;
        synchronized(this) {
            this.pendingFlags |= 1L;
        }

        // Notifies with the same id that setVariable accepts for the listener.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setItem(WordItem item) {
        this.item = item;
        synchronized(this) {
            this.pendingFlags |= 2L;
        }

        this.notifyPropertyChanged(18);
        super.requestRebind();
    }
}
