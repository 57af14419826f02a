/*
 * Abstract binding for the dictionary info screen. The subclass maps nine views out of its
 * bindings array and passes them to this constructor, which stores them in final fields alongside
 * the bindable dictInfo. Callers reach the views through these fields, and only the subclass's
 * rebind pass changes any of them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.extstars.android.tabbar.TitleToolbar;

/**
 * Views of the dict info screen plus the bindable dictInfo. The implementation writes its dictFile
 * into dictNameTv.
 */
public abstract class DictInfoBinding extends ViewDataBinding {
  /**
   * The subclass fills this from the view with id dict_name, not from the root layout, which it
   * keeps in its own mboundView0.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final TitleToolbar toolbar;

  @NonNull
  public final AppCompatTextView aboutText;

  @NonNull
  public final AppCompatTextView createText;

  /**
   * Comes from the tv_dict_name id. The text taken from dictInfo goes to dictNameTv instead, a
   * view that has no id entry.
   */
  @NonNull
  public final AppCompatTextView dictNameText;

  @NonNull
  public final AppCompatTextView dictNameTv;

  @NonNull
  public final AppCompatTextView totalText;

  @NonNull
  public final AppCompatTextView versionText;

  /**
   * Assign through setDictInfo in DictInfoBindingImpl. A direct write neither marks the binding dirty
   * nor schedules a rebind.
   */
  @Bindable
  public DictEntry dictInfo;

  public DictInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat rootLayout, AppCompatImageView logoImage, TitleToolbar toolbar,
      AppCompatTextView aboutText, AppCompatTextView createText, AppCompatTextView dictNameText,
      AppCompatTextView dictNameTv, AppCompatTextView totalText, AppCompatTextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.toolbar = toolbar;
    this.aboutText = aboutText;
    this.createText = createText;
    this.dictNameText = dictNameText;
    this.dictNameTv = dictNameTv;
    this.totalText = totalText;
    this.versionText = versionText;
  }
}
