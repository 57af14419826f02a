/*
 * Abstract binding for the main screen. It stores the app bar, root layout, tab layout, toolbar
 * and view pager that MainBindingImpl maps out of its bindings array, and it declares no bindable
 * variables. Callers use these final fields to reach the views directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.extstars.android.tabbar.TitleToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  public MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayoutCompat rootLayout, TabLayout tabLayout,
      TitleToolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
