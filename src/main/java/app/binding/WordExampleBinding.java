/*
 * Binds one example-sentence row to an ExampleItem. The setters store the item or click handler,
 * set a dirty bit and request a rebind. executeBindings then takes and clears the mask under the
 * object lock and updates only the views those bits cover. The item's excellentLevel and favourite
 * observables are registered as local fields 0 and 1, so their changes come back through
 * onFieldChange as bits 0x1 and 0x2. Four dispatchers tagged 1 to 4 send taps to
 * handleClickCallback, which forwards them to the current handler with the current item.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.view.WordTextView;

import java.util.List;

public class WordExampleBinding extends WordExampleBindingBase implements ClickDispatcher.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final TextView loveLabelView;
    public final TextView soundLabelView;
    public final ImageView loveIconView;
    public final LinearLayoutCompat phoneticsLayout;
    public final ImageView soundIconView;
    /**
     * Bits: 0x1 excellentLevel changed, 0x2 favourite changed, 0x4 handler set, 0x8 item set, 0x10
     * full rebind. The mask starts with every bit set; the constructor's invalidateAll narrows it
     * to 0x10.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With no id map, all twelve views are found by their binding tags.
        sViewsWithIds = null;
    }

    public final View.OnClickListener soundClickListener;
    public final View.OnClickListener wordClickListener;
    public final View.OnClickListener phoneticClickListener;
    public final View.OnClickListener loveClickListener;

    public WordExampleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Swapping the mask out under the lock means a change that arrives mid-pass sets a
            // fresh bit and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Drawable loveIcon = null;
        Drawable soundIcon = null;
        String enText = null;
        boolean enEmpty = false;
        boolean loveMode = false;
        boolean lvMode = false;
        boolean phoDouble = false;
        String exTitle = null;
        boolean titleEmpty = false;
        String chText = null;
        boolean chEmpty = false;
        boolean soundMode = false;

        ExampleItem item = this.item;
        // 0x1b covers every bit that feeds a view. A handler-only change (0x4) skips the whole
        // block, because the dispatchers read the handler at click time.
        if ((0x1bL & dirtyFlags) != 0) {
            if ((0x19L & dirtyFlags) != 0) {
                ObservableInt soundCount = null;
                if (item != null) {
                    soundCount = item.excellentLevel;
                }
                // Keeps field 0 registered on the current item's excellentLevel, so its changes
                // set bit 0x1.
                updateRegistration(0, soundCount);

                int lc = (soundCount != null) ? soundCount.get() : 0;

                // Only a level of exactly 1 counts as praised. Level 1 picks ic_eg_praised and
                // selects praiseLayout; a level of 0 or 2, or a missing level read as 0, picks
                // ic_eg_praise and leaves it unselected.
                boolean loveMode1 = lc == 1;

                if ((dirtyFlags & 0x19L) != 0) {
                    if (loveMode1) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                int id = loveMode1 ? R.drawable.ic_eg_praised : R.drawable.ic_eg_praise;
                soundIcon = AppCompatResources.getDrawable(soundIconView.getContext(), id);
                soundMode = loveMode1;

            }
            if ((0x1aL & dirtyFlags) != 0) {
                ObservableBoolean love = null;
                if (item != null)
                    love = item.favourite;
                // Field 1 follows the current item's favourite flag. With no item, lvMode is false
                // and the ic_anki_love icon shows.
                updateRegistration(1, love);
                lvMode = (love != null) ? love.get() : false;

                if ((dirtyFlags & 0x1aL) != 0) {
                    if (lvMode) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                loveIcon = AppCompatResources.getDrawable(loveIconView.getContext(), lvMode ? R.drawable.ic_anki_loved : R.drawable.ic_anki_love);
            }

            // Text and phonetic state depend only on the item itself, so they refresh just for a
            // new item or a full rebind.
            if ((dirtyFlags & 0x18L) != 0) {
                ExampleEntry ex = null;
                if (item != null) {
                    ex = item.entry;
                }
                List<Pronunciation> pronunciationList = null;

                if (ex != null) {
                    exTitle = ex.title;
                    pronunciationList = ex.phonetics;
                    chText = ex.cn;
                    enText = ex.en;
                }
                // TextUtils.isEmpty is true for both null and zero-length text, so a missing entry
                // or blank field hides its view below.
                titleEmpty = TextUtils.isEmpty(exTitle);
                chEmpty = TextUtils.isEmpty(chText);
                enEmpty = TextUtils.isEmpty(enText);

                // For example, one pronunciation gives phCount 1. loveMode is then true and shows
                // phoneticIcon, while phoDouble is false and hides morePhoneticIcon; with no
                // pronunciations, both icons are hidden.
                int phCount = (pronunciationList != null) ? pronunciationList.size() : 0;
                phoDouble = phCount > 1;

                loveMode = phCount > 0;
            }
        }
        // Listeners are attached only during a full rebind; they are fixed objects, so later
        // passes leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {
            this.loveLayout.setOnClickListener(this.wordClickListener);
            this.praiseLayout.setOnClickListener(this.loveClickListener);
            this.phoneticIcon.setOnClickListener(this.phoneticClickListener);
            this.morePhoneticIcon.setOnClickListener(this.soundClickListener);
        }
        // The layout, icon and label share one selected state, so the three always show the
        // favourite flag the same way.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.loveLayout.setSelected(lvMode);
            ImageViewBindingAdapter.setImageDrawable(this.loveIconView, loveIcon);
            this.loveLabelView.setSelected(lvMode);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.praiseLayout.setSelected(soundMode);
            ImageViewBindingAdapter.setImageDrawable(this.soundIconView, soundIcon);
            this.soundLabelView.setSelected(soundMode);
        }
        // Each text view is filled and then hidden when its text is empty; the two icons follow
        // the pronunciation counts computed above.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewUtils.setVisible(this.phoneticIcon, loveMode);
            ViewUtils.setVisible(this.morePhoneticIcon, phoDouble);
            TextViewBindingAdapter.setText(this.cnView, chText);
            ViewUtils.setGone(this.cnView, chEmpty);
            TextViewBindingAdapter.setText(this.enView, enText);
            ViewUtils.setGone(this.enView, enEmpty);
            TextViewBindingAdapter.setText(this.titleView, exTitle);
            ViewUtils.setGone(this.titleView, titleEmpty);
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
            // This runs from the constructor once all listener fields exist, so the first pass
            // attaches them and fills every view.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int flags) {
        // Ids match updateRegistration: 0 is the excellentLevel int and 1 the favourite flag. Any
        // other id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return this.onLovedChanged((ObservableBoolean) object, flags);
        }
        return this.onLoveCountChanged((ObservableInt) object, flags);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids must match those that setListener and setWordItem pass to
        // notifyPropertyChanged. Unknown ids return false and change nothing.
        if (12 == variableId) {
            this.setListener((ItemClickHandler) variable);
        } else {
            if (18 != variableId) {
                return false;
            }
            this.setWordItem((ExampleItem) variable);
        }
        return true;
    }

    // callback
    // -------------------------------------------------------------------------

    @Override
    public final void handleClickCallback(int sourceId, View view) {

        // Ids 1 to 4 come from the phoneticIcon, morePhoneticIcon, loveLayout and praiseLayout
        // dispatchers. Every case passes the same handler the tapped view and the current item, so
        // the handler must tell them apart by view. A null handler drops the tap.
        switch (sourceId) {
            case 1: {
                ItemClickHandler handler = listener;
                ExampleItem item = this.item;
                boolean cond = (handler != null) ? true : false;
                if (cond) {
                    handler.onItemClick(view, item);
                }
                return;
            }
            case 2: {
                ItemClickHandler handler = listener;
                ExampleItem item = this.item;
                boolean cond = (handler != null)? true : false;
                if (cond) {
                    handler.onItemClick(view, item);
                }
                return;
            }
            case 3: {
                ItemClickHandler handler = listener;
                ExampleItem item = this.item;
                boolean cond = (handler != null)? true : false;
                if (cond) {
                    handler.onItemClick(view, item);
                }
                return;
            }
            case 4: {
                ItemClickHandler handler = listener;
                ExampleItem item = this.item;
                boolean cond = (handler != null) ? true : false;
                if (cond) {
                    handler.onItemClick(view, item);
                }
                return;
            }
        }

    }


    // -------------------------------------------------------------------------

    public final boolean onLoveCountChanged(ObservableInt iv, int state) {
        // Only property id 0 marks the praise views stale and returns true; any other id returns
        // false and requests no rebind.
        if (state == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLovedChanged(ObservableBoolean bv, int state) {
        // The same rule applies to the favourite flag, using bit 0x2.
        if (state == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }

        return false;
    }

    public void setListener(ItemClickHandler listener) {
        // The handler is read at click time, so a new one applies immediately; the bit and
        // notification keep observers and hasPendingBindings informed.
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setWordItem(ExampleItem item) {
        // Bit 0x8 passes every mask test in executeBindings, so a new item refreshes text, icons,
        // phonetic counts and selection together.
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    public WordExampleBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The 2 is the number of observable fields this binding tracks, matching the local ids 0
        // and 1.
        super(bindingComponent, root, 2, (LinearLayoutCompat) views[6], (LinearLayoutCompat) views[9], (ImageView) views[3],
                (ImageView) views[4], (TextView) views[5], (WordTextView) views[2], (WordTextView) views[1]);
        this.loveLayout.setTag(null);
        this.praiseLayout.setTag(null);
        this.phoneticIcon.setTag(null);
        this.morePhoneticIcon.setTag(null);
        this.phoneticsLayout = (LinearLayoutCompat) views[0];
        this.phoneticsLayout.setTag(null);
        this.soundIconView = (ImageView) views[10];
        this.soundIconView.setTag(null);
        this.soundLabelView = (TextView) views[11];
        this.soundLabelView.setTag(null);
        this.loveIconView = (ImageView) views[7];
        this.loveIconView.setTag(null);
        this.loveLabelView = (TextView) views[8];
        this.loveLabelView.setTag(null);
        this.cnView.setTag(null);
        this.enView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        // listeners
        this.soundClickListener = new ClickDispatcher(this, 2);
        this.wordClickListener = new ClickDispatcher(this, 3);
        this.phoneticClickListener = new ClickDispatcher(this, 1);
        this.loveClickListener = new ClickDispatcher(this, 4);
        this.invalidateAll();
    }
}
