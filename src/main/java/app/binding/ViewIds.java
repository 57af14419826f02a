/*
 * Gives two view ids of the generated resources constant names for reuse.
 */
package app.binding;

import com.ixbevan.star.dict.R;

public final class ViewIds {
    public static final int ivStatus = R.id.iv_status;
    public static final int tvOwner = R.id.tv_owner;
}
