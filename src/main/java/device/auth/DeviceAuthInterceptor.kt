/*
 * Returns a copy of the given OkHttpClient with a SignRequestInterceptor added, and leaves the
 * original client unchanged.
 */
package device.auth

import android.content.Context
import network.ClientInterceptor
import okhttp3.OkHttpClient
import signing.SignConfiguration
import signing.SignRequestInterceptor

/**
 Adds a [SignRequestInterceptor] to the OkHttpClient.
 */
class DeviceAuthInterceptor : ClientInterceptor {
    private var provider: SignConfiguration? = null

    override fun intercept(context: Context, client: OkHttpClient): OkHttpClient {
        // Created from the first call's Context and reused afterwards, so later contexts are
        // ignored.
        if (provider == null) {
            provider = DeviceInfoProvider(context)
        }

        return client.newBuilder()
            .addInterceptor(SignRequestInterceptor(provider!!))
            .build()
    }
}
