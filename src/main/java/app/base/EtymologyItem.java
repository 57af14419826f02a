package app.base;

import com.ixbevan.star.dict.R;

import app.binding.BaseItem;

/**
 * An etymology row of the external database's page.
 */
public class EtymologyItem extends BaseItem {
    public Etymology.Info info;

    public EtymologyItem(Etymology.Info info) {
        this.info = info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ext_etymology;
    }
}
