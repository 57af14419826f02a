/*
 * Builds a row holder from a row view and its view type.
 */
package app.binding;

import android.view.View;

public interface ItemViewHolderFactory {
    ItemViewHolder create(View itemView, int viewType);
}
