package app.network.request

import app.network10.ServiceFactory
import auth2.RequestConfig
import java.lang.ref.WeakReference

/**
 * Creates a service for [responseClass] through [remoteWebService] against the base URL.
 */
class WebServiceRequest internal constructor(
    private val responseClass: Class<*>,
    private val remoteWebService: ServiceFactory,
    private val callbackRef: WeakReference<*>? = null,
    private val requestConfig: RequestConfig? = null
) {

    /**
     * The service is always created against the fixed base URL, with the optional callback and
     * config passed through.
     */
    fun execute(): Any? {
        return remoteWebService.createService(
            tClass = responseClass,
            url = BASE_URL,
            configuredClient = callbackRef,
            requestConfig = requestConfig
        )
    }

    /**
     * Identical to execute; it adds no defaults of its own.
     */
    fun executeDefault(): Any? {
        return execute()
    }

    companion object {
        /**
         * The TV API; the system property mplay.api.url points it elsewhere (the stand-in in
         * stubs/server on this machine), read at each request so a later setting applies.
         */
        private val BASE_URL get() = System.getProperty("mplay.api.url") ?: "https://api.service.example"
    }
}
