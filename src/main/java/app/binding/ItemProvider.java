/*
 * Declares no members of its own; its nested callback hands back one result of a chosen
 * ItemProvider subtype.
 */
package app.binding;

public interface ItemProvider {
    interface Callback<T extends ItemProvider> {
        void onResult(T item);
    }
}
