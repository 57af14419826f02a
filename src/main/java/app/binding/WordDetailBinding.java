/*
 * Binds one DetailItem onto a word detail layout: it reads pronunciations, a definition, an
 * example and a part of speech from the item and writes them as text and visibility on the
 * inherited views. setItem and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and derives further bits
 * in a local copy that decide which emptiness checks run. The views come from one mapBindings call
 * over a 21-slot array, read by index in the constructor.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixbevan.star.dict.R;

public class WordDetailBinding extends ItemDetailBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id, each given its slot from 15 to 20 in the array that mapBindings
     * fills.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_ball, 15);
        sViewsWithIds.put(R.id.expanded_float, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.tv_word, 18);
        sViewsWithIds.put(R.id.tv_maximize, 19);
        sViewsWithIds.put(R.id.tv_close, 20);
    }

    public final RelativeLayout rootLayout;
    /**
     * Bit 1 means the item was replaced and bit 2 means everything must be rebound; the -1 start
     * value is overwritten by invalidateAll before the constructor returns.
     */
    public long dirtyFlags = -1L;

    public WordDetailBinding(DataBindingComponent bindingComponent, View view) {
        // 21 is the slot count of the bindings array, covering indexes 0 to 20 read by the other
        // constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    public WordDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes views to the superclass by array slot, with slot 0 kept here as the root; the 0
        // passed as local field count matches onFieldChange always returning false.
        super(bindingComponent, root, 0, (LinearLayout) bindings[16], (ImageView) bindings[15], (ImageView) bindings[12], (ImageView) bindings[13], (LinearLayoutCompat) bindings[2], (LinearLayoutCompat) bindings[5], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[20], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[19], (TextView) bindings[1], (TextView) bindings[17], (TextView) bindings[18]);
        coverImage.setTag(null);
        iconImage.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        headerLayout.setTag(null);
        footerLayout.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        emailText.setTag(null);
        phoneText.setTag(null);
        addressText.setTag(null);
        dateText.setTag(null);
        timeText.setTag(null);
        priceText.setTag(null);
        statusText.setTag(null);
        tagText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even if setItem is never
        // called; with a null item every text is null, every presence flag false and every hide
        // flag true.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a setItem during this pass sets a
        // fresh bit and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DetailItem item = this.item;
        // Either bit 1 (new item) or bit 2 (full invalidate) means every item-derived value must
        // be recomputed.
        long itemDirty = dirtyFlags & 3L;
        String usPhonetic = null;
        boolean hasEgUs;
        boolean hasEgUk;
        boolean dfnMissing;
        boolean egMissing;
        String defineEn;
        String defineCn;
        String dfnText;
        String usAccent;
        String cn;
        boolean posEmpty;
        boolean hasUk;
        String ukAccent;
        boolean hasUs;
        String pos;
        String en;
        String ukPhonetic;
        if (itemDirty != 0L) {
            Pronunciation egUs;
            Pronunciation egUk;
            DefinitionEntry dfn;
            Pronunciation us;
            ExampleEntry eg;
            Pronunciation uk;
            // A null item is treated like an item with every part missing, so the missing flags
            // become true and posEmpty is true.
            if (item != null) {
                egUs = item.egUs;
                egUk = item.egUk;
                dfn = item.dfn;
                us = item.us;
                eg = item.eg;
                pos = item.pos;
                uk = item.uk;
            } else {
                uk = null;
                us = null;
                eg = null;
                pos = null;
                egUk = null;
                dfn = null;
                egUs = null;
            }
            hasEgUs = egUs != null;
            hasEgUk = egUk != null;
            dfnMissing = dfn == null;
            hasUs = us != null;
            egMissing = eg == null;
            posEmpty = TextUtils.isEmpty(pos);
            hasUk = uk != null;
            // Flag bits select which emptiness checks are evaluated below.
            if (itemDirty != 0L) {
                // A present definition sets bits 4, 0x10 and 0x100, which enable the defineEn,
                // defineCn and dfnText emptiness checks; a missing one sets 8, 0x20 and 0x200
                // instead, and those checks are skipped because the hide flags are forced true.
                if (dfnMissing) {
                    dirtyFlags = dirtyFlags | 8L | 0x20L | 0x200L;
                } else {
                    dirtyFlags = dirtyFlags | 4L | 0x10L | 0x100L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                // The same applies to the example: bits 0x40 and 0x400 enable the cn and en
                // checks, and with no example hideCn and hideEn come out true directly.
                if (egMissing) {
                    dirtyFlags = dirtyFlags | 0x80L | 0x800L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40L | 0x400L;
                }
            }
            if (dfn != null) {
                defineEn = dfn.defineEn;
                defineCn = dfn.defineCn;
                dfnText = dfn.getSummary();
            } else {
                defineEn = null;
                dfnText = null;
                defineCn = null;
            }
            if (us != null) {
                usPhonetic = us.getPhonetic();
                usAccent = us.accent;
            } else {
                usAccent = null;
                usPhonetic = null;
            }
            if (eg != null) {
                cn = eg.cn;
                en = eg.en;
            } else {
                en = null;
                cn = null;
            }
            if (uk != null) {
                ukPhonetic = uk.getPhonetic();
                ukAccent = uk.accent;
            } else {
                ukPhonetic = null;
                ukAccent = null;
            }
        } else {
            usAccent = null;
            en = null;
            ukAccent = null;
            defineEn = null;
            dfnText = null;
            defineCn = null;
            cn = null;
            ukPhonetic = null;
            pos = null;
            hasUs = false;
            hasEgUs = false;
            hasEgUk = false;
            hasUk = false;
            dfnMissing = false;
            egMissing = false;
            posEmpty = false;
        }
        // An emptiness check runs only when its bit was set above and otherwise stays false.
        // Example: a definition with defineEn null and defineCn "x" sets bits 4 and 0x10, so
        // defineEnEmpty is true and defineCnEmpty false; phoneText is then hidden and emailText
        // shown.
        boolean defineEnEmpty = (dirtyFlags & 4L) != 0L ? TextUtils.isEmpty(defineEn) : false;
        boolean enEmpty = (dirtyFlags & 0x400L) != 0L ? TextUtils.isEmpty(en) : false;
        boolean dfnTextEmpty = (dirtyFlags & 0x100L) != 0L ? TextUtils.isEmpty(dfnText) : false;
        boolean defineCnEmpty = (dirtyFlags & 0x10L) != 0L ? TextUtils.isEmpty(defineCn) : false;
        boolean cnEmpty = (dirtyFlags & 0x40L) != 0L ? TextUtils.isEmpty(cn) : false;
        // The low two bits of the widened copy are unchanged, so this equals itemDirty.
        long bindingsDirty = dirtyFlags & 3L;
        boolean hideEn;
        boolean hideDefineEn;
        boolean hideDfnText;
        boolean hideDefineCn;
        boolean hideCn;
        // A view is hidden when its source object is missing or its string is empty; the missing
        // check comes first, so a skipped emptiness value is never consulted.
        if (bindingsDirty != 0L) {
            hideEn = egMissing ? true : enEmpty;
            hideDefineEn = dfnMissing ? true : defineEnEmpty;
            hideDfnText = dfnMissing ? true : dfnTextEmpty;
            hideDefineCn = dfnMissing ? true : defineCnEmpty;
            hideCn = egMissing ? true : cnEmpty;
        } else {
            hideDefineCn = false;
            hideCn = false;
            hideDfnText = false;
            hideDefineEn = false;
            hideEn = false;
        }
        // All view writes happen together and only when bit 1 or 2 was pending, so a pass with no
        // pending bits leaves the views untouched.
        if (bindingsDirty != 0L) {
            // Presence flags go to setVisible and hide flags to setGone; the part-of-speech text
            // is hidden when it is null or empty.
            ViewUtils.setVisible(this.coverImage, hasEgUk);
            ViewUtils.setVisible(this.iconImage, hasEgUs);
            ViewUtils.setVisible(this.headerLayout, hasUk);
            ViewUtils.setVisible(this.footerLayout, hasUs);
            TextViewBindingAdapter.setText(this.titleText, ukAccent);
            TextViewBindingAdapter.setText(this.subtitleText, usAccent);
            TextViewBindingAdapter.setText(this.emailText, defineCn);
            ViewUtils.setGone(this.emailText, hideDefineCn);
            TextViewBindingAdapter.setText(this.phoneText, defineEn);
            ViewUtils.setGone(this.phoneText, hideDefineEn);
            TextViewBindingAdapter.setText(this.addressText, dfnText);
            ViewUtils.setGone(this.addressText, hideDfnText);
            TextViewBindingAdapter.setText(this.dateText, cn);
            ViewUtils.setGone(this.dateText, hideCn);
            TextViewBindingAdapter.setText(this.timeText, en);
            ViewUtils.setGone(this.timeText, hideEn);
            TextViewBindingAdapter.setText(this.priceText, ukPhonetic);
            TextViewBindingAdapter.setText(this.statusText, usPhonetic);
            TextViewBindingAdapter.setText(this.tagText, pos);
            ViewUtils.setGone(this.tagText, posEmpty);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, so this stays true from setItem or invalidateAll until
            // executeBindings clears the bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, since bit 2 already forces all the recomputation that bit
            // 1 would.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int index, Object item) {
        boolean result;
        // Only variable id 10 is accepted, the same id setItem announces; other ids return false
        // without touching state, and a non-DetailItem value for id 10 throws ClassCastException
        // at the cast.
        if (10 == index) {
            setItem((DetailItem) item);
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void setItem(DetailItem item) {
        // The item is stored before bit 1 is set, and executeBindings reads this.item only after
        // taking the bits, so a pass that sees the bit uses the new item.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }

        // Announces property 10 to listeners, then requests the rebind that runs executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever marks
        // this binding dirty.
        return false;
    }

}
