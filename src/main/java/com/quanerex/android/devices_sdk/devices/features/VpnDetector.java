package com.quanerex.android.devices_sdk.devices.features;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Detects whether a Virtual Private Network (VPN) connection is active on the device.
 */
public class VpnDetector {
    public final transient Context context;

    public VpnDetector(Context context) {
        this.context = context;
    }

    /**
     * Determines whether a VPN connection is active.
     *
     * This method iterates over all active networks and checks if any of them have the VPN transport.
     *
     * @return {@code Boolean.TRUE} if a VPN is detected, {@code Boolean.FALSE} if not,
     *         or {@code null} in case of an error.
     */
    public Boolean isVpnActive() {
        // Returns FALSE when the connectivity service is missing, but null when any exception
        // occurs, so callers must handle three outcomes.
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return Boolean.FALSE;
            }

            Network[] networks = connectivityManager.getAllNetworks();

            for (Network network : networks) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(network);
                // A network counts as a VPN only if it has the VPN transport and also lacks the
                // NOT_VPN capability.
                if (capabilities != null &&
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                        !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                    return Boolean.TRUE;
                }
            }

            return Boolean.FALSE;
        } catch (Exception e) {
            //should return null when error
            return null;
        }
    }
}
