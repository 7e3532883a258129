package logout2

import com.quanerex.android.authentication.networking.ServiceHolder

import auth.logout2.LogoutApi as LogoutService

import network.withNetworkDefaults

import app.network3.RetrofitBuilder as RestClient

/**
 * Client for remote Logout endpoints.
 */
internal class LogoutClient : ServiceHolder() {

    companion object {
        /**
         * Base URL for the current logout endpoints.
         */
        private const val BASE_URL = "https://login-mobile.marketplace.example/"
    }

    /**
     * Returns a Logout API interface to be able to create Logout requests.
     *
     * @return A Logout API interface.
     */
    val service: LogoutService
        get() = createLogoutService(BASE_URL)


    /**
     * Creates and gets a [LogoutService] object to request the remote service.
     */
    fun createLogoutService(baseUrl: String): LogoutService {
        // The base URL is only used on the first call; the cached service is reused afterwards.
        if (serviceInstance == null) {
            serviceInstance = RestClient.newBuilder(baseUrl).withNetworkDefaults().create(LogoutService::class.java)
        }
        // The cast holds only while this holder stores nothing but a LogoutService.
        return serviceInstance as LogoutService
    }

}
