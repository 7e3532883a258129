/*
 * Picks a connectivity checker for the device: the always-online fallback when no
 * ConnectivityManager is found or construction throws, otherwise a capability-based checker above
 * API level 23 and a NetworkInfo-based one at or below it.
 */
package app.network6;

import X.b_2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

public abstract class ConnectivityCheckers {
    public static final ConnectivityChecker createChecker(@NotNull Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) b_2.h(context.getApplicationContext(), ConnectivityManager.class);

        if (connectivityManager == null) {
            return ConnectivityChecker.alwaysOnline;
        }

        try {
            // The test is strictly greater than M, so API 23 itself gets the legacy checker.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                return new NetworkCapabilityChecker(connectivityManager);
            } else {
                return new LegacyConnectivityChecker(connectivityManager);
            }
        } catch (Exception e) {
            // Fall back to treating the device as online.
            return ConnectivityChecker.alwaysOnline;
        }
    }
}
