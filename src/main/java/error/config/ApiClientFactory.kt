package error.config

import app.network3.RetrofitBuilder
import network.auth.AuthInterceptorFactory
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

internal object ApiClientFactory {

    fun createErrorConfigApi(): ErrorConfigApi {
        return RetrofitBuilder
            .forUrl("https://api.marketplace.example/")
            .client(AuthInterceptorFactory.createInterceptor())
            .addInterceptor(createLoggingInterceptor())
            .connectionTimeout(200L, TimeUnit.MILLISECONDS)
            .create(ErrorConfigApi::class.java)
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // Level NONE keeps the interceptor in the chain but logs nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }
}
