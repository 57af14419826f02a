/*
 * Reports whether the active network is metered by forwarding the ConnectivityManager query
 * through a nested implementation class.
 */
package app.binding;

import android.net.ConnectivityManager;

public final class NetworkMeteredCompat {

    public static class NetworkMeteredImpl {
        public static boolean isActiveNetworkMetered(ConnectivityManager manager) {
            return manager.isActiveNetworkMetered();
        }
    }

    public static boolean isActiveNetworkMetered(ConnectivityManager manager) {
        return NetworkMeteredImpl.isActiveNetworkMetered(manager);
    }
}
