package app.base;

import com.ixbevan.star.dict.R;

import app.binding.BaseItem;

/**
 * The divider before an etymology section: solid for the first source, dashed for the second.
 */
public class SectionHeader extends BaseItem {
    public boolean dashed;

    public SectionHeader(boolean dashed) {
        this.dashed = dashed;
    }

    @Override
    public int getLayoutId() {
        return dashed ? R.layout.rv_iv_ext_split_dash_view : R.layout.rv_iv_ext_split_view;
    }
}
