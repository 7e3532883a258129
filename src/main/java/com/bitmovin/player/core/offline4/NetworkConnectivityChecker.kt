/*
 * Reports whether the device has an active network with internet access, using the network
 * capabilities API from Android M onward and the older NetworkInfo API below it.
 */
package com.bitmovin.player.core.offline4

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.bitmovin.player.base.internal.util.EnvironmentUtil

internal class NetworkConnectivityChecker(context: Context) {

    private val connectivityManager = context
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isNetworkAvailable(): Boolean {
        // activeNetwork and getNetworkCapabilities exist only from M on, so the SDK level picks
        // the branch.
        if (EnvironmentUtil.getBuildSdkInt() >= Build.VERSION_CODES.M) {
            val network    = connectivityManager.activeNetwork
            val capabilitiesFilter = connectivityManager
                .getNetworkCapabilities(network)
            // A null network or null capabilities gives false rather than throwing.
            return capabilitiesFilter
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } else {
            val info = connectivityManager.activeNetworkInfo
            // A null NetworkInfo, meaning no active network, gives false.
            return info?.isConnected == true
        }
    }
}
