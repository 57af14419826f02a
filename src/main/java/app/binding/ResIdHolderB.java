package app.binding;

import com.ixbevan.star.dict.R;

public final class ResIdHolderB {
    /**
     * Read from R.id, so these track the generated resource ids.
     */
    public static final int primaryResId = R.id.iv_status;
    public static final int secondaryResId = R.id.tv_owner;
}
