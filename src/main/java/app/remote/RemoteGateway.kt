package app.remote

import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import ssaitracker.SSAITrackerRemote

/**
 * Thin pass-through to SSAITrackerRemote; adds no retry, mapping or error handling of its own.
 */
class RemoteGateway(private val remote: SSAITrackerRemote) {

    suspend fun request(path: String) = remote.getMTLClientSideTracking(path)

    /**
     * Declared for Java callers; failures from the beacon call propagate unchanged.
     */
    @Throws(NetworkException.NetworkErrorException::class)
    suspend fun post(path: String) {
        remote.getMTLClientSideBeacon(path)
    }

    /**
     * Params go through as given, a null map included.
     */
    suspend fun requestWithParams(path: String, params: Map<String, Any>?) =
        remote.postInitMTLClientSideSession(path, params)
}
