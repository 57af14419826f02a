package app.binding;

import android.annotation.SuppressLint;
import android.webkit.SafeBrowsingResponse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

public class SafeBrowsingResponseAdapter extends SafeBrowsingResponseCompat {

    public SafeBrowsingResponse frameworkResponse;

    public SafeBrowsingResponseBoundaryInterface boundaryResponse;

    @Override
    @SuppressLint("NewApi")
    public void showInterstitial(boolean allowReporting) {
        WebkitFeature feature = WebkitFeature.SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL;
        if (feature.isSupportedByFramework()) {
            getFrameworkResponse().showInterstitial(allowReporting);
        } else if (feature.isSupportedByWebView()) {
            getBoundaryResponse().showInterstitial(allowReporting);
        } else {
            throw WebkitFeature.unsupportedOperation();
        }
    }

    public SafeBrowsingResponseAdapter(SafeBrowsingResponse response) {
        this.frameworkResponse = response;
    }

    public SafeBrowsingResponseAdapter(InvocationHandler invocationHandler) {
        this.boundaryResponse = BoundaryProxy.create(SafeBrowsingResponseBoundaryInterface.class, invocationHandler);
    }

    public final SafeBrowsingResponseBoundaryInterface getBoundaryResponse() {
        if (this.boundaryResponse == null) {
            this.boundaryResponse = BoundaryProxy.create(SafeBrowsingResponseBoundaryInterface.class, WebkitConverter.getInstance().convertResponse(this.frameworkResponse));
        }
        return this.boundaryResponse;
    }

    public final SafeBrowsingResponse getFrameworkResponse() {
        if (this.frameworkResponse == null) {
            this.frameworkResponse = WebkitConverter.getInstance().convertHandler(Proxy.getInvocationHandler(this.boundaryResponse));
        }
        return this.frameworkResponse;
    }
}
