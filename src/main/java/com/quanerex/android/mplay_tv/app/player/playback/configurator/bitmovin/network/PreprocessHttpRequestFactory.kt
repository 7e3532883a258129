/*
 * Supplies a Bitmovin request-preprocess callback that puts a DRM auth token header on Widevine
 * license requests. Each request runs in a coroutine in the given scope and is handed back as a
 * future. The token and its timestamp are shared through DrmInfoStorage. While they are not
 * expired they are reused; otherwise a new token is fetched for contentId and stored with a fresh
 * timestamp.
 */
package com.quanerex.android.mplay_tv.app.player.playback.configurator.bitmovin.network

import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.PreprocessHttpRequestCallback
import com.quanerex.android.mplay_tv.app.player.playback.configurator.drm.data.DrmAuthenticationDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.future.asCompletableFuture
import storage.DrmInfoStorage
import java.util.concurrent.Future

class PreprocessHttpRequestFactory(
    private val drmAuthenticationRepository: DrmAuthenticationDataRepository,
    private val drmInfoStorage: DrmInfoStorage,
    private val contentId: String,
    private val coroutineScope: CoroutineScope,
) {

    companion object {
        private const val HEADER_AUTH_TOKEN = "x-dt-auth-token"
    }

    fun createPreprocessHttpRequestCallback(): PreprocessHttpRequestCallback =
        PreprocessHttpRequestCallback { type, httpRequest ->
            processRequestAsFuture(type, httpRequest)
        }

    private fun processRequestAsFuture(httpRequestType: HttpRequestType, httpRequest: HttpRequest): Future<HttpRequest> {
        // An exception thrown while processing, for example by getDrmContent, completes the
        // returned future exceptionally.
        return coroutineScope.async {
            preProcessDrmAuthenticationHeaders(httpRequest, httpRequestType)
        }.asCompletableFuture()
    }

    private fun addAuthTokenHeader(request: HttpRequest, ) {
        // When the request has no headers map, the headers stay null and no token is added. A
        // missing stored token is sent as an empty string.
        request.headers = request.headers?.toMutableMap()?.apply {
            put(
                key = HEADER_AUTH_TOKEN,
                value = drmInfoStorage.token.orEmpty()
            )
        }
    }

    /**
     * Only fills gaps. On first use, the timestamp starts at now and the token comes from the
     * request's own header, so that token's expiry is counted from its first sighting.
     */
    private fun refreshDrmInfo(tokenFromHeaders: String?) = drmInfoStorage.apply {
        timestamp = timestamp ?: System.currentTimeMillis()
        token = token ?: tokenFromHeaders
    }

    private suspend fun preProcessDrmAuthenticationHeaders(
        request: HttpRequest,
        type: HttpRequestType,
    ): HttpRequest {

        // only Widevine license requests are processed
        if (type != HttpRequestType.DrmLicenseWidevine) return request

        val storedToken = request.headers?.get(HEADER_AUTH_TOKEN)
        refreshDrmInfo(storedToken)

        // stored token is still valid
        if (!drmInfoStorage.isExpired()) {
            addAuthTokenHeader(request)
            return request
        }

        // request new one, if expired
        val newDrmData = drmAuthenticationRepository.getDrmContent(contentId)
        // This is null if any link in the chain is missing. That null is still stored, so the
        // header then carries an empty string.
        val newDrmAuthToken = newDrmData.content?.playbackContext?.drm?.widevine?.httpRequestHeaders?.get(HEADER_AUTH_TOKEN)
        storeDrmAuthToken(newDrmAuthToken)
        addAuthTokenHeader(request)

        return request
    }


    private fun storeDrmAuthToken(token: String?) = drmInfoStorage.apply {
        // The timestamp is reset even when the token is null.
        timestamp = System.currentTimeMillis()
        this.token = token
    }
}
