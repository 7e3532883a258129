/*
 * Asks the system connectivity service for the active network on every call, so nothing is cached
 * and the answer reflects the moment of the call.
 */
package app.headers2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection now.
 */
public class ConnectionInfo {
    public final Context context;

    public ConnectionInfo(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service, the device counts as offline rather than failing.
        if (connectivityManager == null) {
            return false;
        }
        // No active network also counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
