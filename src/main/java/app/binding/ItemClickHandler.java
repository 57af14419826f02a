/*
 * Receives a click on a row, with the view and its item.
 */
package app.binding;

import android.view.View;

public interface ItemClickHandler<T extends Item> {
    void onItemClick(View view, T item);
}
