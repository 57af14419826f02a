/*
 * Toast subclass whose makeText first builds the toast with an empty string and then applies the
 * caller's text through setText. Its protected constructor passes a null context to Toast.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class SafeToast extends Toast {

    protected SafeToast() {
        super(null);
    }

    @SuppressLint("ShowToast")
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast result = Toast.makeText(context, "", duration);
        result.setText(text);
        return result;
    }
}
