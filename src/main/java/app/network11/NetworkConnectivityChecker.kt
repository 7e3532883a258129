/*
 * Reports whether the device's active network is connected, using the ConnectivityManager system
 * service.
 */
package app.network11

import android.content.Context
import android.net.ConnectivityManager
import app.network6.ConnectivityChecker

class NetworkConnectivityChecker(private val context: Context) : ConnectivityChecker {

    override fun isConnected(): Boolean {
        // When the service cannot be obtained as a ConnectivityManager, the device is reported as
        // connected.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return true

        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }
}
