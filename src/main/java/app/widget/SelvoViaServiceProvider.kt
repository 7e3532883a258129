/*
 * Lazily builds one WidgetApi Retrofit client with 10-second connect, read and write timeouts,
 * device info, and connectivity, timeout-header and security-header interceptors. Every later call
 * through the single companion instance gets that same client.
 */
package app.widget

import android.net.ConnectivityManager
import app.widget.api.WidgetApi
import device.DeviceInfo
import app.network.interceptors.ConnectivityInterceptor
import app.network.interceptors.SecurityHeadersInterceptor
import app.network.interceptors.TimeoutHeadersInterceptor
import app.network3.RetrofitBuilder
import java.util.concurrent.TimeUnit

class SelvoViaServiceProvider private constructor() {
    private var service: WidgetApi? = null

    fun getService(connectivityManager: ConnectivityManager, baseUrl: String): WidgetApi {
        // Only the first call builds the client, so any connectivityManager and baseUrl passed
        // afterwards are ignored.
        if (service == null) {
            service = RetrofitBuilder.newBuilder(baseUrl)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .withDeviceInfo(DeviceInfo.current())
                .addInterceptor(ConnectivityInterceptor(connectivityManager))
                .addInterceptor(TimeoutHeadersInterceptor())
                .addInterceptor(SecurityHeadersInterceptor())
                .create(WidgetApi::class.java)
        }
        return service as WidgetApi
    }

    companion object {
        @JvmStatic
        val instance = SelvoViaServiceProvider()
    }
}
