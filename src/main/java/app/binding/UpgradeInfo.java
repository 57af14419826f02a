package app.binding;

/**
 * The latest release that the upgrade server offers.
 */
public class UpgradeInfo {
    public int versionCode;
    public String apkVersion;
    public String versionName;
    public String downloadUrl;
    public String releaseNote;
}
