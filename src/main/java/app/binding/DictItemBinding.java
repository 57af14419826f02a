/*
 * Binds one dictionary list row to a DictItem. The setters store the item or a handler, set a bit
 * in a shared dirty mask and request a rebind. executeBindings later takes and clears that mask
 * under the object lock and updates only the views its bits cover. The item's two observable
 * booleans are registered as local fields 0 and 1, so their changes come back through
 * onFieldChange as their own bits. Taps and long presses return through dispatchers tagged with
 * source ids and go to the current handler with the current item.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixbevan.star.dict.R;

public class DictItemBinding extends DictItemBindingBase implements ClickDispatcher.ClickHandler, LongClickDispatcher.LongClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The id map sends drag_view to slot 7 of the eight-slot views array; the constructor passes
     * that slot to the base class.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView dictNameView;
    public final TextView dictFileView;
    public final RadioButton markCheckBox;
    public final LinearLayoutCompat rootLayout;
    // listener
    public final View.OnClickListener iconClickListener;  // 3
    // listener
    public final View.OnClickListener markClickListener; // 4
    // listener
    public final View.OnClickListener itemClickListener; // 1
    public final View.OnLongClickListener longPressListener;
    /**
     * Pending-work bits, guarded by synchronized(this): 0x1 default flag changed, 0x2 enabled flag
     * changed, 0x4 drag handler set, 0x8 click listener set, 0x10 item set, 0x20 full rebind.
     */
    public long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drag_view, 7);
    }

    public DictItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public DictItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The 2 is how many observable fields this binding tracks, matching the local ids 0 and 1
        // used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2, (LinearLayoutCompat) views[1], (LinearLayout) views[7], (AppCompatImageView) views[4], (LinearLayout) views[5]);
        this.mDirtyFlags = -1;
        this.itemLayout.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayoutCompat) views[0];
        this.rootLayout.setTag(null);
        this.dictNameView = (TextView) views[2];
        this.dictNameView.setTag(null);
        this.dictFileView = (TextView) views[3];
        this.dictFileView.setTag(null);
        this.markCheckBox = (RadioButton) views[6];
        this.markCheckBox.setTag(null);
        this.actionLayout.setTag(null);
        this.setRootTag(root);
        // listeners
        this.iconClickListener = new ClickDispatcher(this, 3);
        this.itemClickListener = new ClickDispatcher(this, 1);
        this.longPressListener = new LongClickDispatcher(this, 2);
        this.markClickListener = new ClickDispatcher(this, 4);
        // This runs last so the listener fields exist before the first pass; the mask then holds
        // only 0x20, which attaches them and fills every view.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the mask in one locked step means a change that lands mid-pass sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean markEnabled = false;
        boolean markMode = false;
        String dictName = null;
        String dictFile = null;

        DictItem dictItem = item;

        // 0x33 covers every bit that feeds text or checkbox state. A change to only the listener
        // or drag handler (0x8 or 0x4) skips the whole block, because the dispatchers read those
        // fields at click time.
        if ((0x33L & dirtyFlags) != 0) {
            // For example, a default-flag change leaves mask 0x1. That passes this test but fails
            // 0x30 and 0x32, so only the name text is refreshed.
            if ((0x31L & dirtyFlags) != 0) {
                ObservableBoolean dictDefault = null;
                boolean isDef;
                DictEntry dict = null;
                if (dictItem != null) {
                    dictDefault = dictItem.topItem;
                    dict = dictItem.entry;
                }
                // dictItem.dictDefault
                updateRegistration(0, dictDefault);
                if (dictDefault != null) {
                    isDef = dictDefault.get();
                } else {
                    isDef = false;
                }
                if ((dirtyFlags & 0x31L) != 0L) {
                    if (isDef) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                String itemName = null;
                if (dict != null) {
                    itemName = dict.getDisplayName();
                }
                String tag = "";
                // A default dictionary gets the dict_default string appended to its display name;
                // any other gets no suffix.
                if (isDef) {
                    tag = dictNameView.getResources().getString(R.string.dict_default);
                }
                dictName = itemName + tag;
            }
            if ((0x30L & dirtyFlags) != 0L) {
                DictEntry dict = null;
                if (dictItem != null) {
                    dict = dictItem.entry;
                }
                boolean mode = false;
                if (dict != null) {
                    boolean modeBuiltin = dict.isBuiltin();
                    dictFile = dict.dictFile;
                    mode = modeBuiltin;
                }
                // Built-in dictionaries get a disabled checkbox. When there is no item or entry,
                // mode stays false and the box stays enabled.
                markEnabled = !mode;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean marked = null;
                if (dictItem != null) {
                    marked = dictItem.enabled;
                }
                updateRegistration(1, marked);

                if (marked != null) {
                    markMode = marked.get();
                }
            }
        }

        // Listeners are attached only on a full rebind; they are fixed objects, so later passes
        // leave them in place.
        if ((0x20L & dirtyFlags) != 0L) {
            this.itemLayout.setOnClickListener(this.itemClickListener);
            this.itemLayout.setOnLongClickListener(this.longPressListener);
            this.iconView.setOnClickListener(this.iconClickListener);
            this.actionLayout.setOnClickListener(this.markClickListener);
        }
        if ((0x31L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.dictNameView, dictName);
        }
        if ((0x30L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.dictFileView, dictFile);
            this.markCheckBox.setEnabled(markEnabled);
        }
        if ((0x32L & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.markCheckBox, markMode);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int flags) {
        // Changes are routed by the id given to updateRegistration: 0 is the default flag and 1
        // the enabled flag. Any other id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            } else {
                return this.onDictMarkChanged((ObservableBoolean) object, flags);
            }
        } else {
            return this.onDictDefaultChanged((ObservableBoolean) object, flags);
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // These ids must match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing.
        if (13 == variableId) {
            this.setDragHandler((ItemLongClickHandler) variable);
        } else if (12 == variableId) {
            this.setListener((ItemClickHandler) variable);
        } else {
            if (18 != variableId) {
                return false;
            }
            this.setDictItem((DictItem) variable);
        }
        return true;
    }

    // callbacks

    @Override
    public final boolean handleDragInteraction(int sourceId, View view) {
        // With no drag handler this returns false, so the long press is not consumed; otherwise
        // the handler's answer decides.
        boolean result = false;
        ItemLongClickHandler handler = dragHandler;

        DictItem item = this.item;
        boolean flag = handler != null;

        if (flag) {
            result = handler.onItemLongClick(view, item);
        }
        return result;
    }

    @Override
    public final void handleClickCallback(int sourceId, View view) {
        // Ids 1, 3 and 4 come from the itemLayout, iconView and actionLayout dispatchers. All
        // three pass the same handler the tapped view and the current item, so the handler must
        // tell them apart by view. A null handler drops the tap.
        switch (sourceId) {
            case 1: {
                ItemClickHandler handler = listener;
                DictItem item = this.item;
                boolean cond = handler != null;
                if (cond) {
                    handler.onItemClick(view, item);
                }
                return;
            }
            case 3: {
                ItemClickHandler handler = listener;
                DictItem item = this.item;
                boolean cond = handler != null;
                if (cond) {
                    handler.onItemClick(view, item);
                }
                return;
            }
            case 4: {
                ItemClickHandler handler = listener;
                DictItem item = this.item;
                boolean cond = handler != null;
                if (cond) {
                    handler.onItemClick(view, item);
                }
                return;
            }
        }
    }

    public final boolean onDictDefaultChanged(ObservableBoolean field, int fieldId) {
        // Only property id 0 marks the name stale and returns true; onDictMarkChanged applies the
        // same rule with bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onDictMarkChanged(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
                return true;
            }
        } else {
            return false;
        }
    }

    public void setListener(ItemClickHandler listener) {
        // The handler is read at click time, so a new one applies at once; the bit and
        // notification keep observers and hasPendingBindings informed.
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setDragHandler(ItemLongClickHandler drag) {
        this.dragHandler = drag;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setDictItem(DictItem item) {
        // Bit 0x10 passes every mask test in executeBindings, so a new item refreshes name, file,
        // checkbox state and enablement together.
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }
}
