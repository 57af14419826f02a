/*
 * Abstract binding for the dictionary list screen. It stores a toolbar, two LinearLayoutCompat
 * containers and a RecyclerView passed in by DictListBindingImpl, plus the bindable dictInfo whose
 * subtitle and dictFile the subclass writes into two text views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.extstars.android.tabbar.TitleToolbar;

public abstract class DictListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final LinearLayoutCompat jumpDict;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleToolbar toolbar;

  /**
   * Assign through setDictInfo. A direct write sets no dirty bit, so it shows only after some
   * other change causes a rebind.
   */
  @Bindable
  public DictEntry dictInfo;

  public DictListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat contentContainer, LinearLayoutCompat jumpDict,
      RecyclerView recyclerView, TitleToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.jumpDict = jumpDict;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setDictInfo(@Nullable DictEntry dictInfo);
}
