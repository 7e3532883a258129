/*
 * Adds fixed module-version and platform headers to every outgoing request, along with the
 * screen-lock security level and the device's unique id, and then passes the rebuilt request on.
 * The security level and id are read again on each request.
 */
package app.network.interceptors

import com.quanerex.android.devices_sdk.devices.DeviceStorage
import com.quanerex.android.security.security_preferences.ScreenLockManager
import okhttp3.Interceptor
import okhttp3.Response

internal class SecurityHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val securityLevel = ScreenLockManager.getInstance().securityLevel
        val requestBuilder = chain.request().run {
            // addHeader appends, so a request that already carries one of these names will send
            // two values for it.
            this.newBuilder()
                .addHeader(MODULE_VERSION_HEADER, MODULE_VERSION)
                .addHeader(PLATFORM_HEADER, PLATFORM_VALUE)
                .addHeader(SECURITY_LEVEL_HEADER, securityLevel.toString())
                .apply {
                    // If the id lookup fails or yields null, the header is omitted rather than
                    // sent empty.
                    uniqueId()?.let {
                        addHeader(UNIQUE_DEVICE_ID, it)
                    }
                }
        }

        return chain.proceed(requestBuilder.build())
    }

    private fun uniqueId() : String? = DeviceStorage.getDeviceIdResult().getOrNull()

    private companion object {
        private const val MODULE_VERSION_HEADER = "X-Module-Version"
        private const val MODULE_VERSION = "2.18.0"
        private const val PLATFORM_HEADER = "X-Platform"
        private const val PLATFORM_VALUE = "android"
        private const val SECURITY_LEVEL_HEADER = "x-device-security-level-scenario"
        private const val UNIQUE_DEVICE_ID = "x-device-unique-id"
    }
}
