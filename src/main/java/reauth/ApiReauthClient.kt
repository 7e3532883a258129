package reauth

import retrofit2.converter.gson.GsonConverterFactory
import app.network3.RetrofitBuilder

/**
 * A reauth client that uses the regular API host.
 */
class ApiReauthClient : ReauthClient {
    /**
     * Uses the builder's default timeouts, unlike the mobile client, which sets 30 seconds for
     * each.
     */
    override val service: ReauthService = RetrofitBuilder.newBuilder(System.getProperty("security.api.url") ?: "https://api.marketplace.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .create(ReauthService::class.java)

    companion object
}
