/*
 * Wraps the device row layout in a PlainBinding, passing an empty int array and the value 18.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_device_info (a device row). */
public class DeviceInfoBinding extends PlainBinding {

    public DeviceInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18);
    }
}
