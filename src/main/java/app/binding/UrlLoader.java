/*
 * Closeable loader contract whose request takes a URL string, HTTP method, headers, a
 * RequestCallback and a CallListener, and returns a PendingCall.
 */
package app.binding;

import java.io.Closeable;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;

public interface UrlLoader extends Closeable {
    public interface RequestCallback {
        public void onLoaded(URL url,Map<String,String> headers);

        public String readJson() throws JSONException;
    }

    public PendingCall request(String url,String method,Map<String,String> headers,RequestCallback callback,CallListener listener);

    public void cancel();
}
