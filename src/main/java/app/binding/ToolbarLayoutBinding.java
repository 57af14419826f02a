/*
 * Base binding for screens with a toolbar, a content area and a footer, plus a bindable title
 * string that subclasses apply through setTitle.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.extstars.android.tabbar.TitleToolbar;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
  public final LinearLayout contentLayout;

  public final LinearLayout footerLayout;

  public final TitleToolbar toolbar;

  /**
   * Written by the subclass's setTitle, which also marks it dirty, and read in executeBindings.
   */
  @Bindable
  public String title;

  public ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, LinearLayout footerLayout, TitleToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
  }

  public abstract void setTitle(String title);
}
