/*
 * Builds an AlertDialog that shows a raw text resource in a scrolling, padded text view. The
 * Builder's setters only record options; build reads the resource and assembles new views and a
 * new dialog on each call.
 */
package app.binding;

import android.app.Dialog;
import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixbevan.star.dict.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Shows the open-source notices kept in a raw text resource, optionally with the app's version and icon. */
public class LicenseDialog {

    public static class Builder {
        private final Context context;
        private int licenseResId;
        private boolean showVersion;
        private boolean showAboutIcon;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLicenseResId(int resId) {
            this.licenseResId = resId;
            return this;
        }

        public Builder setShowVersion(boolean show) {
            this.showVersion = show;
            return this;
        }

        public Builder setShowAboutIcon(boolean show) {
            this.showAboutIcon = show;
            return this;
        }

        public Dialog build() {
            TextView text = new TextView(context);
            // Converts 20 dp to pixels: at density 2.75 this gives 55 px, and the cast drops any
            // fraction.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setText(read(licenseResId));
            ScrollView scroll = new ScrollView(context);
            scroll.addView(text);
            String title = context.getString(R.string.app_name);
            // The version is added only when it was asked for and is known; the title is then the
            // app name, a space and the version name.
            if (showVersion && AppConfig.versionName != null) {
                title += " " + AppConfig.versionName;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(scroll)
                    .setPositiveButton(android.R.string.ok, null);
            if (showAboutIcon) {
                builder.setIcon(R.drawable.ic_app_logo);
            }
            return builder.create();
        }

        /**
         * Reads the whole resource in 4 KB chunks and decodes it as UTF-8. An I/O failure returns
         * an empty string, so the dialog opens with no text instead of failing.
         */
        private String read(int resId) {
            try (InputStream in = context.getResources().openRawResource(resId)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            } catch (IOException e) {
                return "";
            }
        }
    }
}
