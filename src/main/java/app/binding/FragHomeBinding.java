/*
 * Exposes the home layout's toolbar as appBar, read as view(1) from the one id handed to the
 * binding base.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.extstars.android.tabbar.TitleToolbar;
import com.ixbevan.star.dict.R;

/** Binding of frg_home (the home (search) tab). */
public class FragHomeBinding extends PlainBinding {

    public final TitleToolbar appBar;

    public FragHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.app_bar});
        appBar = view(1);
    }
}
