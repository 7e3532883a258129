/*
 * Builds the Retrofit client for the error screen config endpoint with an auth interceptor, a
 * logging interceptor and a short connect timeout.
 */
package error.config

import app.network3.RetrofitBuilder
import app.security.AuthInterceptorFactory
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

internal object ApiClientFactory {

    /**
     * Each call builds a new client, and the 200 ms connect timeout makes an unreachable server
     * fail quickly instead of holding up the error screen.
     */
    fun createErrorConfigApi(): ErrorConfigApi {
        // The setting errorux.config.api.url points the failure screens' config at another server.
        return RetrofitBuilder
            .newBuilder(System.getProperty("errorux.config.api.url", "https://api.marketplace.example/"))
            .addAuthInterceptor(AuthInterceptorFactory.create())
            .addInterceptor(createLoggingInterceptor())
            .connectTimeout(200L, TimeUnit.MILLISECONDS)
            .create(ErrorConfigApi::class.java)
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // Level NONE keeps the interceptor in the chain but logs nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }
}
