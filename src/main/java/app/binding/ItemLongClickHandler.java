/*
 * Receives a row's long click, with the view and item.
 */
package app.binding;

import android.view.View;

public interface ItemLongClickHandler<T extends Item> {
    boolean onItemLongClick(View view, T item);
}
