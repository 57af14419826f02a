package app.binding;

import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/** The bindings' view helpers. */
public class ViewUtils {

    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setTextEnabled(TextView view, boolean enabled) {
        setVisible(view, enabled);
    }

    /** The login form's nickname input: gone in login mode (the flag), shown to register. */
    public static void setInputEnabled(TextInputLayout layout, boolean loginMode) {
        setGone(layout, loginMode);
    }

    /** Shows a formatted resource text (HTML with links). */
    public static void setText(TextView view, String html) {
        view.setText(html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Sets the text and hides the view when there is none. */
    public static void showText(TextView view, String text) {
        view.setText(text);
        setGone(view, TextUtils.isEmpty(text));
    }

    /** Shows the user's avatar, a PNG in Base64; none clears the image. */
    public static void setAvatar(ImageView view, String avatar) {
        byte[] png = TextUtils.isEmpty(avatar) ? new byte[0] : Base64.decode(avatar, Base64.DEFAULT);
        view.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
    }
}
