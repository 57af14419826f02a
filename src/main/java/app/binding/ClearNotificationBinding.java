/*
 * Wraps the clear-notification layout in a PlainBinding with an empty int array and nothing of its
 * own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of act_clear_notification (the clear-notification screen). */
public class ClearNotificationBinding extends PlainBinding {

    public ClearNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{});
    }
}
