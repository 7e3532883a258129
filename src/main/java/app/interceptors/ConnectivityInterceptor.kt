/*
 * Guards each OkHttp call with a connectivity check. intercept reads isConnected, which works
 * differently by Android release: on Q and later it asks whether the active network has internet
 * capability, and on older releases it asks whether the active NetworkInfo is connected. If the
 * check fails, the chain is never proceeded and NoConnectivityException is thrown instead.
 */
package app.interceptors

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.quanerex.android.remedy.core.networking.exceptions.NoConnectivityException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(private val connectivityManager: ConnectivityManager?) : Interceptor {

    /**
     * Computed anew on every read, so each request sees the current network state.
     */
    private val isConnected: Boolean
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                hasInternetCapability()
            else
                isNetworkInfoConnected()

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected) {
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun hasInternetCapability(): Boolean {
        val networkCapabilities: NetworkCapabilities? = connectivityManager?.getNetworkCapabilities(
            connectivityManager.activeNetwork
        )
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }

    fun isNetworkInfoConnected(): Boolean {
        val connectivityManager = connectivityManager
        // A null manager means not connected on either path, so every request then fails with
        // NoConnectivityException.
        if (connectivityManager != null) {
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }
        return false
    }
}
