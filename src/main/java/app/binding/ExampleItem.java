package app.binding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.ixbevan.star.dict.R;

/** An example sentence row: favourite = added to Anki, excellentLevel 1 = praised. */
public class ExampleItem extends BaseItem {
    public final ExampleEntry entry;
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
