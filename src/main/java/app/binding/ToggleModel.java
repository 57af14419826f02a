package app.binding;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.dict.R;

/** A single-choice row over a tag. */
public class ToggleModel extends BaseItem {
    public final TagData tagData;
    public final ObservableBoolean checked = new ObservableBoolean();

    public ToggleModel(TagData tagData) {
        this.tagData = tagData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_single_choice;
    }
}
