package provider

import retrofit2.Retrofit
import url.fetch.UrlFetchService

/**
 * Makes the service that requests viewability beacons; they are absolute URLs, so the base URL is
 * never used.
 */
class EmptyProvider {
    fun urlFetchService(): UrlFetchService =
        Retrofit.Builder().baseUrl("http://localhost/").build().create(UrlFetchService::class.java)
}
