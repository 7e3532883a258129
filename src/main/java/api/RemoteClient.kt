package api

import app.network3.RetrofitBuilder
import network.logging.HttpTrackingAttributes

/**
 * The ADN services' HTTP client: Retrofit services on the ADN API's base URL (the setting
 * `adn.api.url`, read when a service is made).
 */
class RemoteClient(private val trackingAttributes: HttpTrackingAttributes) {
    fun <T> create(service: Class<T>): T =
        RetrofitBuilder.newBuilder(System.getProperty("adn.api.url") ?: "https://adn.example/").create(service)
}
