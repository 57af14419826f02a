/*
 * Base binding for layouts whose one shared view is a TitleToolbar; the root and the observer-slot
 * count go to ViewDataBinding, and the toolbar is stored once.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.extstars.android.tabbar.TitleToolbar;

public abstract class TitleBarBinding extends ViewDataBinding{
  public final TitleToolbar toolbar;

  public TitleBarBinding(Object bindingComponent, View root, int localFieldCount, TitleToolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.toolbar = toolbar;
  }
}
