/*
 * Exposes the recite tab's toolbar, list container and view pager. The view(n) indexes follow the
 * order of the ids given to super, so change both together when adding a view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.extstars.android.tabbar.TitleToolbar;
import com.ixbevan.star.dict.R;

/** Binding of frg_recite_word_list (the recite tab). */
public class FragReciteWordListBinding extends PlainBinding {

    public final TitleToolbar appBar;
    public final View listContainer;
    public final ViewPager viewPager;

    public FragReciteWordListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.app_bar, R.id.list_container, R.id.view_pager});
        appBar = view(1);
        listContainer = view(2);
        viewPager = view(3);
    }
}
