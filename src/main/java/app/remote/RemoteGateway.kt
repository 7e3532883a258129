package app.remote

import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import datasource.RemoteApi

/**
 * Thin pass-through to RemoteApi; adds no retry, mapping or error handling of its own.
 */
class RemoteGateway(private val remote: RemoteApi) {

    suspend fun request(path: String) = remote.request(path)

    /**
     * Declared for Java callers; failures from remote.post propagate unchanged.
     */
    @Throws(NetworkException.NetworkErrorException::class)
    suspend fun post(path: String) {
        remote.post(path)
    }

    /**
     * Params go through as given, null values included.
     */
    suspend fun requestWithParams(path: String, params: Map<String, Any?>) =
        remote.requestWithParams(path, params)
}
