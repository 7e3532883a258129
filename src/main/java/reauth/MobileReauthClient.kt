/*
 * Builds the ReauthService for the mobile host once, at construction, with Gson conversion and
 * fixed timeouts; the security.api.url system property, when set, replaces the default host.
 */
package reauth

import retrofit2.converter.gson.GsonConverterFactory
import app.network3.RetrofitBuilder
import java.util.concurrent.TimeUnit

/**
 * A reauth client that uses the mobile API host.
 */
class MobileReauthClient : ReauthClient {
    override val service: ReauthService

    init {
        val builder = RetrofitBuilder.newBuilder(System.getProperty("security.api.url") ?: "https://reauth-mobile.marketplace.example/")
            .addConverterFactory(GsonConverterFactory.create())
        val unit = TimeUnit.SECONDS
        // All three timeouts are 30 seconds, set on the builder before create.
        service = builder.connectTimeout(30L, unit).readTimeout(30L, unit).writeTimeout(30L, unit)
            .create(ReauthService::class.java)
    }

    companion object
}
