package app.binding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.ixbevan.star.dict.R;

/**
 * An example row of a parsed entry page: the example with its word group and definition, whether
 * it was sent to Anki (favourite) and its excellent mark (level 0 or 1).
 */
public class ExampleItem extends BaseItem {
    public ExampleEntry entry;
    public WordEntry wordEntry;
    public DefinitionEntry definition;
    public final ObservableBoolean favourite = new ObservableBoolean();
    public final ObservableInt excellentLevel = new ObservableInt();

    public ExampleItem(ExampleEntry entry) {
        this.entry = entry;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_word_example_info;
    }
}
