package app.binding;

/** The toast helper under the name the dictionary manager uses: ToastUtils, on the application's context. */
public class MessageHelper extends ToastUtils {
}
