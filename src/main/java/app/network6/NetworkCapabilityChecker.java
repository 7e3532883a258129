/*
 * Reports connectivity by checking whether the active network's capabilities include internet
 * access.
 */
package app.network6;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkCapabilityChecker implements ConnectivityChecker {

    public final ConnectivityManager connectivityManager;

    public NetworkCapabilityChecker(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @TargetApi(23)
    @Override
    public boolean isConnected() {
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // A null capabilities result reads as offline; only the internet capability is checked,
        // not whether it has been validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
