package app.binding;

import android.webkit.SafeBrowsingResponse;

import androidx.webkit.internal.WebViewGlueCommunicator;

import java.lang.reflect.InvocationHandler;

/** Stand-in for AndroidX WebKit's WebkitToCompatConverter (outside code): hands on to WebView's own converter. */
public final class WebkitConverter {
    private static final WebkitConverter INSTANCE = new WebkitConverter();

    public static WebkitConverter getInstance() {
        return INSTANCE;
    }

    public InvocationHandler convertResponse(SafeBrowsingResponse response) {
        return WebViewGlueCommunicator.getCompatConverter().convertSafeBrowsingResponse(response);
    }

    public SafeBrowsingResponse convertHandler(InvocationHandler handler) {
        return WebViewGlueCommunicator.getCompatConverter().convertSafeBrowsingResponse(handler);
    }
}
