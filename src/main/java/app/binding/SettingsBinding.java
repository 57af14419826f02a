/*
 * Binds a settings screen: two ObservableBoolean flags and an AppSettings object drive the checked
 * state of three switches and the text of one label, and an ObservableInt is also held. Each
 * setter stores its value. The flag and settings setters also OR a bit into mDirtyFlags under the
 * object lock and request a rebind. The two flag setters register observers, so later changes
 * reach onFieldChange, which sets the same bits. executeBindings takes a copy of the bits and
 * clears them. It reads each source whose bit or the full-refresh bit 0x10 is set, then pushes the
 * values to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixbevan.star.dict.R;

public class SettingsBinding extends SettingsLayoutBinding {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Views with these ids land at slots 5 to 14; slots 0 to 4 are read in the constructor as the
    // root layout, three switches and the recent label.
    sViewsWithIds.put(R.id.toolbar_main, 5);
    sViewsWithIds.put(R.id.app_theme, 6);
    sViewsWithIds.put(R.id.tv_theme, 7);
    sViewsWithIds.put(R.id.app_home_soft_input, 8);
    sViewsWithIds.put(R.id.tv_transparent, 9);
    sViewsWithIds.put(R.id.seek_bar_single, 10);
    sViewsWithIds.put(R.id.app_hidden, 11);
    sViewsWithIds.put(R.id.app_center, 12);
    sViewsWithIds.put(R.id.app_privacy_agreement, 13);
    sViewsWithIds.put(R.id.app_about, 14);
  }

  public SettingsBinding(DataBindingComponent bindingComponent, View root) {
    // Fifteen slots, matching the indices 0 to 14 read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public SettingsBinding(DataBindingComponent bindingComponent,
                          View root,
                          Object[] bindings) {
    // A localFieldCount of 3 reserves observer slots 0 to 2, the ids that onFieldChange switches
    // on.
    super(bindingComponent, root, 3
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[6]
            , (android.widget.Switch) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (com.jaygoo.widget.RangeSeekBar) bindings[10]
            , (android.widget.Switch) bindings[3]
            , (com.extstars.android.tabbar.TitleToolbar) bindings[5]
            , (me.grantland.widget.AutofitTextView) bindings[7]
            , (android.widget.TextView) bindings[9]
    );
    this.transparentSwitch.setTag(null);
    this.homeSoftInputSwitch.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recentText = (me.grantland.widget.AutofitTextView) bindings[2];
    this.recentText.setTag(null);
    this.recentHiddenSwitch.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the full-refresh bit, included in every mask in executeBindings. Bits 0x1, 0x2,
      // 0x4 and 0x8 stand for the transparent flag, the recent-hidden flag, the seek bar value and
      // the settings object.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onTransparentEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1:
        return onRecentHiddenChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2:
        return onSeekBarChanged((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 5, 1, 6 and 14 select the four variables; any other id returns false.
    if (5 == variableId) {
      setTransparentEnabled((androidx.databinding.ObservableBoolean) variable);
    }
    else if (1 == variableId) {
      setSettings((app.binding.AppSettings) variable);
    }
    else if (6 == variableId) {
      setRecentHiddenEnabled((androidx.databinding.ObservableBoolean) variable);
    }
    else if (14 == variableId) {
      setSeekBarValue((androidx.databinding.ObservableInt) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSettings(AppSettings settings) {
    this.settings = settings;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setTransparentEnabled(ObservableBoolean transparentEnabled) {
    // Moves the observer in slot 0 onto the new observable, so that changes to it call
    // onTransparentEnabledChanged.
    updateRegistration(0, transparentEnabled);
    this.transparentEnabled = transparentEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setRecentHiddenEnabled(ObservableBoolean recentHiddenEnabled) {
    updateRegistration(1, recentHiddenEnabled);
    this.recentHiddenEnabled = recentHiddenEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean transparentEnabled = this.transparentEnabled;
    app.binding.AppSettings settings = this.settings;
    androidx.databinding.ObservableBoolean recentHiddenEnabled = this.recentHiddenEnabled;
    boolean transparentEnabledGet = false;
    boolean settingsIsHomeSoftInputShow = false;
    java.lang.String recentTextGetResourcesGetStringRecentRecentHiddenRecent = null;
    boolean recentHiddenEnabledGet = false;

    // 0x11 is the transparent bit or the full refresh. For example, after only setSettings,
    // dirtyFlags is 0x8, so this block and the 0x12 block are skipped and only the soft-input
    // switch is updated.
    if ((dirtyFlags & 0x11L) != 0) {
      // A null observable leaves the value false, which unchecks the switch.
      if (transparentEnabled != null) {
        // read transparentEnabled.get()
        transparentEnabledGet = transparentEnabled.get();
      }
    }
    if ((dirtyFlags & 0x18L) != 0) {
      if (settings != null) {
        // read settings.isHomeSoftInputShow
        settingsIsHomeSoftInputShow = settings.isHomeSoftInputShow;
      }
    }
    if ((dirtyFlags & 0x12L) != 0) {
      if (recentHiddenEnabled != null) {
        // read recentHiddenEnabled.get()
        recentHiddenEnabledGet = recentHiddenEnabled.get();
      }
      if((dirtyFlags & 0x12L) != 0) {
        // 0x40 and 0x20 record the chosen label branch in the local copy only; mDirtyFlags is not
        // changed.
        if(recentHiddenEnabledGet) {
          dirtyFlags |= 0x40L;
        }
        else {
          dirtyFlags |= 0x20L;
        }
      }


      // read (recentHiddenEnabled.get()) ? (recentText.getResources().getString(R.string.pref_title_recent_hidden)) : (recentText.getResources().getString(R.string.pref_title_recent))
      recentTextGetResourcesGetStringRecentRecentHiddenRecent = ((recentHiddenEnabledGet) ? (recentText.getResources().getString(R.string.pref_title_recent_hidden)) : (recentText.getResources().getString(R.string.pref_title_recent)));
    }
    if ((dirtyFlags & 0x11L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.transparentSwitch, transparentEnabledGet);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.homeSoftInputSwitch, settingsIsHomeSoftInputShow);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // The label and the switch share bit 0x12, so the text is chosen from the same value that
      // sets the switch.
      TextViewBindingAdapter.setText(this.recentText, recentTextGetResourcesGetStringRecentRecentHiddenRecent);
      CompoundButtonBindingAdapter.setChecked(this.recentHiddenSwitch, recentHiddenEnabledGet);
    }
  }
  // dirty flag
  public  long mDirtyFlags = -1L;

  public final boolean onTransparentEnabledChanged(androidx.databinding.ObservableBoolean transparentEnabled, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the whole-object change that ObservableBoolean.set reports; returning true
      // tells ViewDataBinding to schedule a rebind.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onRecentHiddenChanged(androidx.databinding.ObservableBoolean recentHiddenEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  public final boolean onSeekBarChanged(androidx.databinding.ObservableInt seekBarValue, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setSeekBarValue(ObservableInt value) {
    this.seekBarValue = value;
  }

  public final me.grantland.widget.AutofitTextView recentText;
  public final android.widget.LinearLayout rootLayout;
}
