/*
 * Holds direct references to the text views of a word card layout plus two bindable variables, a
 * click handler and a word item. The constructor forwards the component, root view and local field
 * count to ViewDataBinding and stores each view once. The view fields are final, while
 * clickHandler and wordItem are public fields that this class leaves null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixbevan.star.wars.view.WordTextView;

public abstract class WordCardBinding extends ViewDataBinding {

    @Bindable
    public ItemClickHandler clickHandler;

    @Bindable
    public WordItem wordItem;

    public final TextView definitionCnText;

    public final TextView definitionEnText;

    public final WordTextView expandedWordText;

    public final TextView phoneticText;

    public final TextView pronounceText;

    public final WordTextView wordText;

    public WordCardBinding(Object bindingComponent, View rootView, int localFieldCount, TextView phoneticText, TextView pronounceText, TextView definitionCnText, TextView definitionEnText, WordTextView wordText, WordTextView expandedWordText) {
        super(bindingComponent, rootView, localFieldCount);
        this.phoneticText = phoneticText;
        this.pronounceText = pronounceText;
        this.definitionCnText = definitionCnText;
        this.definitionEnText = definitionEnText;
        this.wordText = wordText;
        this.expandedWordText = expandedWordText;
    }

}
