package app.binding;

import android.content.Context;

import com.ixbevan.star.dict.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows the open-source notices kept in a raw text resource, optionally below the app's version.
 * The dialog has no icon, so setShowAboutIcon(true) adds none.
 */
public class LicenseDialog {
    private final StyledDialog dialog;

    private LicenseDialog(StyledDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private int licenseResId;
        private boolean showVersion;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLicenseResId(int licenseResId) {
            this.licenseResId = licenseResId;
            return this;
        }

        public Builder setShowVersion(boolean showVersion) {
            this.showVersion = showVersion;
            return this;
        }

        public Builder setShowAboutIcon(boolean showAboutIcon) {
            return this;
        }

        public LicenseDialog build() {
            String text;
            try (InputStream in = context.getResources().openRawResource(licenseResId)) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                text = e.toString();
            }
            if (showVersion) {
                text = context.getString(R.string.app_name) + " " + AppConfig.versionName + "\n\n" + text;
            }
            return new LicenseDialog(new StyledDialog.Builder(context).title(R.string.app_open_source)
                    .content(text).positiveText(R.string.btn_ok).build());
        }
    }
}
