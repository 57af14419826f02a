/*
 * Binds a DictionaryResult to a floating word card: it shows the title, the part of speech, the
 * first definition and up to two pronunciations taken from the entry's first posList item, hiding
 * views whose text is empty. setEntry stores the entry, raises a dirty bit and requests a rebind;
 * executeBindings later snapshots and clears the dirty bits under the instance lock, reads the
 * entry with null-tolerant lookups, derives visibility flags, and writes texts and visibility to
 * the views. Views listed in sViewsWithIds are located by id only and receive no values here.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixbevan.star.dict.R;

import java.util.List;

public class FloatingWordBinding extends BaseFloatingWordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expressions to their slots, 12 to 16, of the 17-slot
     * bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_ball, 12);
        sViewsWithIds.put(R.id.expanded_float, 13);
        sViewsWithIds.put(R.id.tv_word, 14);
        sViewsWithIds.put(R.id.tv_maximize, 15);
        sViewsWithIds.put(R.id.tv_close, 16);
    }

    /**
     * Bit 0x1 marks a changed entry and 0x2 a full invalidation; the initial all-ones value is
     * replaced by 0x2 when the constructor calls invalidateAll, and executeBindings adds higher
     * bits only to its local copy.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleView;

    public FloatingWordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 17-slot array indexed as the casts below expect; slots 12 to 16 are
        // found through the ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public FloatingWordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[13], (android.widget.ImageView) bindings[12], (androidx.appcompat.widget.LinearLayoutCompat) bindings[3], (androidx.appcompat.widget.LinearLayoutCompat) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[14]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Tags are cleared once mapping has read them, so the views keep no leftover tag.
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.phonetic1Layout.setTag(null);
        this.phonetic2Layout.setTag(null);
        this.accent1View.setTag(null);
        this.accent2View.setTag(null);
        this.defineCnView.setTag(null);
        this.defineEnView.setTag(null);
        this.definitionView.setTag(null);
        this.phonetic1View.setTag(null);
        this.phonetic2View.setTag(null);
        this.posView.setTag(null);
        // invalidateAll runs last, after every view field is assigned, so the first rebind sees a
        // fully built binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any earlier bits; 0x2 lies inside the 0x3
            // mask, so the next executeBindings rewrites every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including a pending full invalidation, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (10 == variableId) {
            setEntry((DictionaryResult) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntry(@Nullable DictionaryResult entry) {
        this.mEntry = entry;
        // The bit is set under the same lock executeBindings uses to snapshot the flags, so an
        // entry set during a binding pass is kept for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 10 are notified before the rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this reports no change for any field.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together; the rest of the method works on the local copy
        // without holding the lock.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<app.binding.WordEntry> entryPosList = null;
        java.lang.String entryTitle = null;
        boolean entryTitleIsEmpty = false;
        app.binding.WordEntry entryPosList0 = null;
        List<app.binding.DefinitionEntry> entryPosList0Defines = null;
        List<app.binding.Pronunciation> entryPosList0Phonetics = null;
        java.lang.String entryPosList0Pos = null;
        boolean entryPosList0PosIsEmpty = false;
        app.binding.DefinitionEntry entryPosList0Defines0 = null;
        app.binding.Pronunciation entryPosList0Phonetics0 = null;
        app.binding.Pronunciation entryPosList0Phonetics1 = null;
        java.lang.String entryPosList0Defines0DefineCn = null;
        java.lang.String entryPosList0Defines0Text = null;
        java.lang.String entryPosList0Defines0DefineEn = null;
        boolean entryPosList0Defines0IsNull = false;
        boolean entryPosList0Phonetics0IsNotNull = false;
        boolean entryPosList0Phonetics1IsNotNull = false;
        java.lang.String entryPosList0Phonetics0Accent = null;
        java.lang.String entryPosList0Phonetics0Text = null;
        java.lang.String entryPosList0Phonetics1Accent = null;
        java.lang.String entryPosList0Phonetics1Text = null;
        boolean entryPosList0Defines0DefineCnIsEmpty = false;
        boolean entryPosList0Defines0DefineEnIsEmpty = false;
        boolean entryPosList0Defines0TextIsEmpty = false;
        boolean defineCnViewGone = false;
        boolean defineEnViewGone = false;
        boolean definitionViewGone = false;
        // The entry is read once into a local, so all views are bound from one object even if
        // setEntry runs meanwhile.
        app.binding.DictionaryResult entry = mEntry;

        // Every read below tolerates nulls: a null entry, an empty posList or missing list items
        // leave the matching locals null or false.
        if ((dirtyFlags & 0x3L) != 0) {


            if (entry != null) {
                // read entry.posList
                entryPosList = entry.posList;
                // read entry.title
                entryTitle = entry.title;
            }
            // getFromList returns null for an index outside the list, so an empty posList yields a
            // null first item instead of an exception.
            if (entryPosList != null) {
                // read ViewDataBinding.getFromList(entry.posList, 0)
                entryPosList0 = ViewDataBinding.getFromList(entryPosList, 0);
            }


            // read TextUtils.isEmpty(entry.title)
            entryTitleIsEmpty = TextUtils.isEmpty(entryTitle);
            if (entryPosList0 != null) {
                // read ViewDataBinding.getFromList(entry.posList, 0).defines
                entryPosList0Defines = entryPosList0.defines;
                // read ViewDataBinding.getFromList(entry.posList, 0).phonetics
                entryPosList0Phonetics = entryPosList0.phonetics;
                // read ViewDataBinding.getFromList(entry.posList, 0).pos
                entryPosList0Pos = entryPosList0.pos;
            }
            if (entryPosList0Defines != null) {
                // read ViewDataBinding.getFromList(entry.posList, 0).defines[0]
                entryPosList0Defines0 = ViewDataBinding.getFromList(entryPosList0Defines, 0);
            }
            // Index 1 is read even when the list holds one pronunciation; with phonetics of size 1
            // the second is null, so setVisible gets false for phonetic2Layout and accent2View and
            // phonetic2View receive null text.
            if (entryPosList0Phonetics != null) {
                // read ViewDataBinding.getFromList(entry.posList, 0).phonetics[0]
                entryPosList0Phonetics0 = ViewDataBinding.getFromList(entryPosList0Phonetics, 0);
                // read ViewDataBinding.getFromList(entry.posList, 0).phonetics[1]
                entryPosList0Phonetics1 = ViewDataBinding.getFromList(entryPosList0Phonetics, 1);
            }


            // read TextUtils.isEmpty(ViewDataBinding.getFromList(entry.posList, 0).pos)
            entryPosList0PosIsEmpty = TextUtils.isEmpty(entryPosList0Pos);
            if (entryPosList0Defines0 != null) {
                // read ViewDataBinding.getFromList(entry.posList, 0).defines[0].defineCn
                entryPosList0Defines0DefineCn = entryPosList0Defines0.defineCn;
                // read ViewDataBinding.getFromList(entry.posList, 0).defines[0].text
                entryPosList0Defines0Text = entryPosList0Defines0.getSummary();
                // read ViewDataBinding.getFromList(entry.posList, 0).defines[0].defineEn
                entryPosList0Defines0DefineEn = entryPosList0Defines0.defineEn;
            }
            // read ViewDataBinding.getFromList(entry.posList, 0).defines[0] == null
            entryPosList0Defines0IsNull = (entryPosList0Defines0) == (null);
            // read ViewDataBinding.getFromList(entry.posList, 0).phonetics[0] != null
            entryPosList0Phonetics0IsNotNull = (entryPosList0Phonetics0) != (null);
            // read ViewDataBinding.getFromList(entry.posList, 0).phonetics[1] != null
            entryPosList0Phonetics1IsNotNull = (entryPosList0Phonetics1) != (null);
            // When a first definition exists, 0x4, 0x10 and 0x40 are added to the local flags so
            // the three emptiness checks below run; when it is null they are not added and those
            // checks are skipped.
            if ((dirtyFlags & 0x3L) != 0) {
                if (entryPosList0Defines0IsNull) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            if (entryPosList0Phonetics0 != null) {
                // read ViewDataBinding.getFromList(entry.posList, 0).phonetics[0].accent
                entryPosList0Phonetics0Accent = entryPosList0Phonetics0.accent;
                // read ViewDataBinding.getFromList(entry.posList, 0).phonetics[0].text
                entryPosList0Phonetics0Text = entryPosList0Phonetics0.getPhonetic();
            }
            if (entryPosList0Phonetics1 != null) {
                // read ViewDataBinding.getFromList(entry.posList, 0).phonetics[1].text
                entryPosList0Phonetics1Text = entryPosList0Phonetics1.getPhonetic();
                // read ViewDataBinding.getFromList(entry.posList, 0).phonetics[1].accent
                entryPosList0Phonetics1Accent = entryPosList0Phonetics1.accent;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x10L) != 0) {
            // read TextUtils.isEmpty(ViewDataBinding.getFromList(entry.posList, 0).defines[0].defineEn)
            entryPosList0Defines0DefineEnIsEmpty = TextUtils.isEmpty(entryPosList0Defines0DefineEn);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // read TextUtils.isEmpty(ViewDataBinding.getFromList(entry.posList, 0).defines[0].text)
            entryPosList0Defines0TextIsEmpty = TextUtils.isEmpty(entryPosList0Defines0Text);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // read TextUtils.isEmpty(ViewDataBinding.getFromList(entry.posList, 0).defines[0].defineCn)
            entryPosList0Defines0DefineCnIsEmpty = TextUtils.isEmpty(entryPosList0Defines0DefineCn);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // without a first definition all definition views are hidden
            if (entryPosList0Defines0IsNull) {
                defineCnViewGone = true;
                defineEnViewGone = true;
                definitionViewGone = true;
            } else {
                // With a definition present each view is hidden on its own: for example defineCn
                // "x" with an empty defineEn gives defineCnViewGone false and defineEnViewGone
                // true.
                defineCnViewGone = entryPosList0Defines0DefineCnIsEmpty;
                defineEnViewGone = entryPosList0Defines0DefineEnIsEmpty;
                definitionViewGone = entryPosList0Defines0TextIsEmpty;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All views are written together whenever bit 0x1 or 0x2 is set; no single view is
            // updated alone.
            TextViewBindingAdapter.setText(this.titleView, entryTitle);
            // The title view is passed true for gone when the title is null or empty, which
            // includes a null entry.
            ViewUtils.setGone(this.titleView, entryTitleIsEmpty);
            // Each pronunciation row's visibility depends only on whether that pronunciation
            // exists, not on whether its text is empty.
            ViewUtils.setVisible(this.phonetic1Layout, entryPosList0Phonetics0IsNotNull);
            ViewUtils.setVisible(this.phonetic2Layout, entryPosList0Phonetics1IsNotNull);
            TextViewBindingAdapter.setText(this.accent1View, entryPosList0Phonetics0Accent);
            TextViewBindingAdapter.setText(this.accent2View, entryPosList0Phonetics1Accent);
            TextViewBindingAdapter.setText(this.defineCnView, entryPosList0Defines0DefineCn);
            ViewUtils.setGone(this.defineCnView, defineCnViewGone);
            TextViewBindingAdapter.setText(this.defineEnView, entryPosList0Defines0DefineEn);
            ViewUtils.setGone(this.defineEnView, defineEnViewGone);
            TextViewBindingAdapter.setText(this.definitionView, entryPosList0Defines0Text);
            ViewUtils.setGone(this.definitionView, definitionViewGone);
            TextViewBindingAdapter.setText(this.phonetic1View, entryPosList0Phonetics0Text);
            TextViewBindingAdapter.setText(this.phonetic2View, entryPosList0Phonetics1Text);
            TextViewBindingAdapter.setText(this.posView, entryPosList0Pos);
            // The part-of-speech view is passed true for gone when pos is null or empty, including
            // when posList itself is empty.
            ViewUtils.setGone(this.posView, entryPosList0PosIsEmpty);
        }
    }
}
