/*
 * Abstract base for the settings screen binding. It holds the views found in the layout as final
 * fields, along with the bindable sources that a subclass's setters assign: two ObservableBoolean
 * flags, an ObservableInt and an AppSettings object. The constructor passes the root and the
 * observer-slot count to ViewDataBinding and stores each view once. The abstract setters let
 * callers change the sources without knowing the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsLayoutBinding extends ViewDataBinding {
  /**
   * Assigned by setTransparentEnabled in the subclass and read in its executeBindings, where null
   * reads as false.
   */
  @Bindable
  public ObservableBoolean transparentEnabled;

  public final LinearLayout appAboutLayout;

  public final LinearLayout appCenterLayout;

  public final LinearLayout appHiddenLayout;

  public final LinearLayout homeSoftInputLayout;
  public final LinearLayout privacyLayout;

  public final LinearLayout themeLayout;

  public final android.widget.Switch transparentSwitch;

  @Bindable
  public AppSettings settings;
  public final androidx.appcompat.widget.SwitchCompat homeSoftInputSwitch;

  public final com.jaygoo.widget.RangeSeekBar seekBar;

  @Bindable
  public ObservableBoolean recentHiddenEnabled;

  public final android.widget.Switch recentHiddenSwitch;

  public final com.extstars.android.tabbar.TitleToolbar toolbar;
  public final me.grantland.widget.AutofitTextView themeText;

  public final android.widget.TextView transparentText;

  @Bindable
  public ObservableInt seekBarValue;

  public abstract void setSeekBarValue(ObservableInt value);

  /**
   * The view arguments come from the subclass's bindings array by slot, and their order must match
   * the casts there; e.g. homeSoftInputSwitch is slot 1.
   */
  public SettingsLayoutBinding(Object bindingComponent, View root, int localFieldCount
          , LinearLayout appAboutLayout
          , LinearLayout appCenterLayout
          , LinearLayout appHiddenLayout
          , LinearLayout homeSoftInputLayout
          , LinearLayout privacyLayout
          , LinearLayout themeLayout
          , android.widget.Switch transparentSwitch
          , androidx.appcompat.widget.SwitchCompat homeSoftInputSwitch
          , com.jaygoo.widget.RangeSeekBar seekBar
          , android.widget.Switch recentHiddenSwitch, com.extstars.android.tabbar.TitleToolbar toolbar, me.grantland.widget.AutofitTextView themeText, android.widget.TextView transparentText) {
    super(bindingComponent, root, localFieldCount);
    this.appAboutLayout = appAboutLayout;
    this.appCenterLayout = appCenterLayout;
    this.appHiddenLayout = appHiddenLayout;
    this.homeSoftInputLayout = homeSoftInputLayout;
    this.privacyLayout = privacyLayout;
    this.themeLayout = themeLayout;
    this.transparentSwitch = transparentSwitch;
    this.homeSoftInputSwitch = homeSoftInputSwitch;
    this.seekBar = seekBar;
    this.recentHiddenSwitch = recentHiddenSwitch;
    this.toolbar = toolbar;
    this.themeText = themeText;
    this.transparentText = transparentText;
  }

  public abstract void setSettings(AppSettings settings);

  public abstract void setTransparentEnabled(ObservableBoolean transparentEnabled);

  public abstract void setRecentHiddenEnabled(ObservableBoolean recentHiddenEnabled);
}
