package logout2

import com.quanerex.android.authentication.networking.ServiceHolder

import auth.logout2.LogoutLegacyApi as LogoutLegacyService

import network.withNetworkDefaults

import app.network3.RetrofitBuilder as RestClient

/**
 * Client for legacy remote Logout endpoints.
 */
internal class LogoutLegacyClient : ServiceHolder() {

    companion object {
        /**
         * Base URL for the legacy logout endpoints.
         */
        private const val BASE_URL = "https://mobile.marketplace.example/"
    }

    /**
     * Returns a Logout legacy API interface to be able to create Logout requests.
     *
     * @return A Logout legacy API interface.
     */
    val service: LogoutLegacyService
        get() = createLogoutLegacyService(BASE_URL)


    /**
     * Creates and gets a [LogoutLegacyService] object to request the remote service.
     */
    fun createLogoutLegacyService(baseUrl: String): LogoutLegacyService {
        // The first call caches the service; later calls return it even when given a different
        // base URL.
        if (serviceInstance == null) {
            serviceInstance = RestClient.newBuilder(baseUrl).withNetworkDefaults().create(LogoutLegacyService::class.java)
        }
        // The cast holds only while this holder never stores a service of another type.
        return serviceInstance as LogoutLegacyService
    }

}
