/*
 * Data binding that copies fields of a DictionaryResult into the dialog's views. setWordInfo and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock. It then walks from the result to its first WordEntry, that
 * entry's first DefinitionEntry and its first two Pronunciations, allowing null at each step.
 * Finally it writes text and visibility to every view in one pass whenever bit 0x1 or 0x2 was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixbevan.star.dict.R;

/**
 * Binds a DictionaryResult to the word gist dialog. It shows the first part-of-speech entry, its
 * first definition and up to two phonetics.
 */
public class DialogWordGistBindingImpl extends DialogWordGistBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the tv_word view id to slot 12 of the array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView tvWord;
    /**
     * Bit 0x1 means wordInfo changed and 0x2 means a full invalidation. Bits 0x4 to 0x80 are set
     * only inside executeBindings to choose which emptiness checks run. The initial -1 marks
     * everything as pending before the first bind.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_word, 12);
    }

    public DialogWordGistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Gathers the root's 13 views into an array indexed the way the next constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public DialogWordGistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[12]
        );
        // Clears the tags data binding used to find these views, now that each view is held in a
        // field.
        this.llRoot.setTag(null);
        this.tvWord = (android.widget.TextView) bindings[1];
        this.tvWord.setTag(null);
        this.llPhonetic1.setTag(null);
        this.llPhonetic2.setTag(null);
        this.tvAccent1.setTag(null);
        this.tvAccent2.setTag(null);
        this.tvDefineCn.setTag(null);
        this.tvDefineEn.setTag(null);
        this.tvDefineExample.setTag(null);
        this.tvPhonetic1.setTag(null);
        this.tvPhonetic2.setTag(null);
        this.tvPos.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so only the full-invalidation bit remains; executeBindings
            // treats it the same as a changed wordInfo.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 10 is the id for wordInfo, the same id passed to notifyPropertyChanged; any other id
        // returns false to show it is not handled here.
        if (10 == variableId) {
            setWordInfo((DictionaryResult) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWordInfo(DictionaryResult WordInfo) {
        this.wordInfo = WordInfo;
        synchronized(this) {
            // ORs instead of assigning, so a pending full invalidation is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can make this binding dirty.
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step, so a change that arrives during
        // binding sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WordEntry posInfo = null;
        java.util.List<WordEntry> posList = null;
        java.util.List<DefinitionEntry> defines = null;
        java.util.List<Pronunciation> phonetics = null;
        DefinitionEntry def = null;
        Pronunciation phonetic1 = null;
        Pronunciation phonetic2 = null;
        java.lang.String word = null;
        java.lang.String pos = null;
        java.lang.String defineCn = null;
        java.lang.String defineEn = null;
        java.lang.String example = null;
        java.lang.String accent = null;
        java.lang.String accent2 = null;
        java.lang.String wordPhonetic1 = null;
        java.lang.String wordPhonetic2 = null;
        boolean wordEmpty = false;
        boolean posEmpty = false;
        boolean defEmpty = false;
        boolean hasPhonetic1 = false;
        boolean hasPhonetic2 = false;
        boolean exampleHidden = false;
        boolean defineCnHidden = false;
        boolean defineEnHidden = false;
        DictionaryResult wordInfo = this.wordInfo;

        if ((dirtyFlags & 0x3L) != 0) {
            if (wordInfo != null) {
                posList = wordInfo.posList;
                word = wordInfo.title;
            }
            if (posList != null) {
                // getFromList returns null for an index past the end, so an empty posList leaves
                // posInfo and every value derived from it null.
                posInfo = getFromList(posList, 0);
            }
            wordEmpty = android.text.TextUtils.isEmpty(word);
            if (posInfo != null) {
                defines = posInfo.defines;
                phonetics = posInfo.phonetics;
                pos = posInfo.pos;
            }
            if (defines != null) {
                def = getFromList(defines, 0);
            }
            if (phonetics != null) {
                phonetic1 = getFromList(phonetics, 0);
                // When there is only one pronunciation, phonetic2 stays null and llPhonetic2 is
                // hidden further down.
                phonetic2 = getFromList(phonetics, 1);
            }
            posEmpty = android.text.TextUtils.isEmpty(pos);
            if (def != null) {
                defineCn = def.defineCn;
                example = def.getExample();
                defineEn = def.defineEn;
            }
            defEmpty = (def) == (null);
            hasPhonetic1 = phonetic1 != null;
            hasPhonetic2 = phonetic2 != null;
            // Without a definition the emptiness checks below are skipped.
            if (defEmpty) {
                dirtyFlags |= 0x8L | 0x20L | 0x80L;
            }
            else {
                // With a definition, each text view is hidden when its own string is empty; for
                // example, a set defineCn with an empty defineEn and example hides tvDefineEn and
                // tvDefineExample.
                dirtyFlags |= 0x4L | 0x10L | 0x40L;
            }
            if (phonetic1 != null) {
                accent = phonetic1.accent;
                wordPhonetic1 = phonetic1.getPhonetic();
            }
            if (phonetic2 != null) {
                accent2 = phonetic2.accent;
                wordPhonetic2 = phonetic2.getPhonetic();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            exampleHidden = android.text.TextUtils.isEmpty(example);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            defineCnHidden = android.text.TextUtils.isEmpty(defineCn);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            defineEnHidden = android.text.TextUtils.isEmpty(defineEn);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a definition, all three definition views are hidden regardless of their
            // strings.
            if (defEmpty) {
                exampleHidden = true;
                defineCnHidden = true;
                defineEnHidden = true;
            }
        }
        // Text and visibility are written for every view on each pass, so a null value replaces
        // whatever the previous result showed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvWord, word);
            ViewUtils.setGone(this.tvWord, wordEmpty);
            ViewUtils.setVisible(this.llPhonetic1, hasPhonetic1);
            ViewUtils.setVisible(this.llPhonetic2, hasPhonetic2);
            TextViewBindingAdapter.setText(this.tvAccent1, accent);
            TextViewBindingAdapter.setText(this.tvAccent2, accent2);
            TextViewBindingAdapter.setText(this.tvDefineCn, defineCn);
            ViewUtils.setGone(this.tvDefineCn, defineCnHidden);
            TextViewBindingAdapter.setText(this.tvDefineEn, defineEn);
            ViewUtils.setGone(this.tvDefineEn, defineEnHidden);
            TextViewBindingAdapter.setText(this.tvDefineExample, example);
            ViewUtils.setGone(this.tvDefineExample, exampleHidden);
            TextViewBindingAdapter.setText(this.tvPhonetic1, wordPhonetic1);
            TextViewBindingAdapter.setText(this.tvPhonetic2, wordPhonetic2);
            TextViewBindingAdapter.setText(this.tvPos, pos);
            ViewUtils.setGone(this.tvPos, posEmpty);
        }
    }
}
