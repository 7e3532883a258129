package attestation.client

import app.network3.RetrofitBuilder
import java.util.concurrent.TimeUnit

/**
 * Builds the attestation API on the project's Retrofit set-up; the setting security.api.url points
 * it at another server.
 */
class AttestationServiceProvider {

    /** A service whose calls give up after [timeout] milliseconds. */
    fun getDefaultService(timeout: Long): AttestationApi =
        RetrofitBuilder.newBuilder(System.getProperty("security.api.url") ?: "https://api.marketplace.example/")
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .create(AttestationApi::class.java)
}
