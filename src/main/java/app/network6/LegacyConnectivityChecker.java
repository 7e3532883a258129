/*
 * Reports connectivity from the active NetworkInfo, counting a network that is still connecting as
 * connected.
 */
package app.network6;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class LegacyConnectivityChecker implements ConnectivityChecker {

    public final ConnectivityManager connectivityManager;

    public LegacyConnectivityChecker(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean isConnected() {
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network reads as offline.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
