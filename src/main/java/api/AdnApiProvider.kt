package api

import com.quanerex.android.advertising.adn.data.datasource.remote.AdnApi

/**
 * Makes the ADN template API on the shared client.
 */
class AdnApiProvider(private val client: RemoteClient) {
    fun create(): AdnApi = client.create(AdnApi::class.java)
}
