package app.binding;

/**
 * Web pages the app opens in the browser.
 */
public class AppLinks {
    /** The app's download page (a placeholder: the real one is not known). */
    public static final String DOWNLOAD_PAGE = "https://app.example/download";
}
