package app.binding;

import androidx.webkit.internal.WebViewFeatureInternal;

/** Stand-in for AndroidX WebKit's WebViewFeatureInternal under another name (outside code): hands on to it. */
public enum WebkitFeature {
    SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL(WebViewFeatureInternal.SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL);

    public final WebViewFeatureInternal feature;

    WebkitFeature(WebViewFeatureInternal feature) {
        this.feature = feature;
    }

    public boolean isSupportedByFramework() {
        return feature.isSupportedByFramework();
    }

    public boolean isSupportedByWebView() {
        return feature.isSupportedByWebView();
    }

    public static UnsupportedOperationException unsupportedOperation() {
        return WebViewFeatureInternal.getUnsupportedOperationException();
    }
}
