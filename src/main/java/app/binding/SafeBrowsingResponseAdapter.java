/*
 * Wraps a safe-browsing response that arrives either as the platform SafeBrowsingResponse or as a
 * WebView support-library boundary object reached through an InvocationHandler. Each constructor
 * fills one form. The other form is built on first request by converting through the WebView glue
 * compat converter, then cached in its field. showInterstitial forwards to whichever form the
 * running system supports.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.webkit.SafeBrowsingResponse;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class SafeBrowsingResponseAdapter extends SafeBrowsingResponseCompat {

    public SafeBrowsingResponse frameworkResponse;

    public SafeBrowsingResponseBoundaryInterface boundaryResponse;

    @Override
    @SuppressLint("NewApi")
    public void showInterstitial(boolean allowReporting) {
        WebViewFeatureInternal feature = WebViewFeatureInternal.SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL;
        // Framework support is checked first, so where it exists the boundary form is never built;
        // with neither form supported the call throws the exception supplied by
        // WebViewFeatureInternal.
        if (feature.isSupportedByFramework()) {
            getFrameworkResponse().showInterstitial(allowReporting);
        } else if (feature.isSupportedByWebView()) {
            getBoundaryResponse().showInterstitial(allowReporting);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    public SafeBrowsingResponseAdapter(SafeBrowsingResponse response) {
        this.frameworkResponse = response;
    }

    public SafeBrowsingResponseAdapter(InvocationHandler invocationHandler) {
        this.boundaryResponse = BoundaryInterfaceReflectionUtil.castToSuppLibClass(SafeBrowsingResponseBoundaryInterface.class, invocationHandler);
    }

    public final SafeBrowsingResponseBoundaryInterface getBoundaryResponse() {
        // Converts the framework response only on first use, so it relies on frameworkResponse
        // having been set by the first constructor.
        if (this.boundaryResponse == null) {
            this.boundaryResponse = BoundaryInterfaceReflectionUtil.castToSuppLibClass(SafeBrowsingResponseBoundaryInterface.class, WebViewGlueCommunicator.getCompatConverter().convertSafeBrowsingResponse(this.frameworkResponse));
        }
        return this.boundaryResponse;
    }

    public final SafeBrowsingResponse getFrameworkResponse() {
        // Goes the other way, unwrapping the proxy's InvocationHandler before conversion, so it
        // relies on boundaryResponse having been set by the second constructor.
        if (this.frameworkResponse == null) {
            this.frameworkResponse = WebViewGlueCommunicator.getCompatConverter().convertSafeBrowsingResponse(Proxy.getInvocationHandler(this.boundaryResponse));
        }
        return this.frameworkResponse;
    }
}
