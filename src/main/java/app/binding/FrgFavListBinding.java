/*
 * Exposes the favourites tab's title bar, list layout and card pager, read as view(1) to view(3)
 * in the order of the ids given to super; change both together.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.extstars.android.tabbar.TitleToolbar;
import com.ixbevan.star.dict.R;

/** Binding of frg_fav_list (the favourites tab). */
public class FrgFavListBinding extends PlainBinding {

    public final TitleToolbar titleBar;
    public final View listLayout;
    public final ViewPager cardPager;

    public FrgFavListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.title_bar, R.id.list_layout, R.id.card_pager});
        titleBar = view(1);
        listLayout = view(2);
        cardPager = view(3);
    }
}
