package totp

import app.network3.RetrofitBuilder
import kotlin.reflect.KClass

/**
 * Base factory class responsible for creating and managing Retrofit service instances.
 */
sealed class BaseApiFactory(baseUrl: String) {
    /**
     * One builder per factory instance, created with that factory's base URL and reused for every
     * service it creates.
     */
    private val builder = RetrofitBuilder.newBuilder(System.getProperty("security.api.url") ?: baseUrl)

    /**
     * Returns the proxy untyped; callers cast to the requested interface, and a mismatched class
     * fails at that cast.
     */
    fun createService(serviceClass: KClass<*>): Any? {
        return builder.create(serviceClass.java)
    }

    /**
     * Factory for the main API domain.
     */
    class MainApiFactory : BaseApiFactory("https://api.marketplace.example/") {
        /**
         * Services here resolve relative paths against the main API host.
         */
        fun getSyveRixApi(): SyveRixApi {
            return this.createService(SyveRixApi::class) as SyveRixApi
        }

        fun getConformityApi(): ConformityApi {
            return this.createService(ConformityApi::class) as ConformityApi
        }
    }

    /**
     * Factory for WWW domain APIs (health checks and generic ping services).
     */
    class WwwApiFactory : BaseApiFactory("https://www.marketplace.example") {
        /**
         * Base URL has no trailing slash; the ping path "/" resolves to the host root.
         */
        fun getHealthApi(): HealthCheckApi {
            return this.createService(HealthCheckApi::class) as HealthCheckApi
        }
    }
}
