package app.binding;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/** Short messages at the bottom of the screen (or at the centre, with the gravity name "CENTER"). */
public class ToastUtils {

    public static void showToast(Context context, CharSequence text) {
        showToastWithGravity(context, text, null);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /** Shows the text at the named gravity ("CENTER", "TOP" or "BOTTOM"). */
    public static void showToastWithGravity(Context context, CharSequence text, String gravityName) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = SafeToast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        if ("CENTER".equals(gravityName)) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if ("TOP".equals(gravityName)) {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        toast.show();
    }

    public static void showToastWithGravity(Context context, int resId, String gravityName) {
        showToastWithGravity(context, context.getString(resId), gravityName);
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    /** On the application's context, for code without a screen at hand. */
    public static void showMessage(CharSequence text) {
        showToast(ContextHolder.getContext(), text);
    }

    public static void showMessage(int resId) {
        showToast(ContextHolder.getContext(), resId);
    }

    public static void showRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showWithGravity(Context context, CharSequence text, String gravityName) {
        showToastWithGravity(context, text, gravityName);
    }

    public static void showMessageWithGravity(Context context, CharSequence text, String gravityName) {
        showToastWithGravity(context, text, gravityName);
    }
}
