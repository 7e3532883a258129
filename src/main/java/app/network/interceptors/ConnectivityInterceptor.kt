/*
 * Stops each OkHttp request before it is sent when the active network lacks internet capability,
 * and throws NoConnectivityException instead of proceeding down the chain.
 */
package app.network.interceptors

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.quanerex.android.portable_widget.core.networking.exceptions.NoConnectivityException
import okhttp3.Interceptor
import okhttp3.Response

internal class ConnectivityInterceptor(private val connectivityManager: ConnectivityManager?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        if (isConnected())
            chain.proceed(chain.request())
        else
            throw NoConnectivityException()

    private fun isConnected(): Boolean {
        // A null ConnectivityManager or null capabilities count as disconnected, and only
        // NET_CAPABILITY_INTERNET is checked.
        val networkCapabilities =
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        return networkCapabilities != null && networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        )
    }
}
