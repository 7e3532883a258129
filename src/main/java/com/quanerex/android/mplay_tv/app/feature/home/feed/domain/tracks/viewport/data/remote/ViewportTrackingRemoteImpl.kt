package com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.data.remote

import app.tracking.remote.ViewportApi
import kotlin.coroutines.cancellation.CancellationException

class ViewportTrackingRemoteImpl(
    private val api: ViewportApi
) : ViewportRemoteSource {

    override suspend fun sendViewportTrack(
        path: String,
        refresh: String,
    ): Boolean {
        // Any exception other than cancellation, including network failure, reports as false instead
        // of propagating to the caller.
        return try {
            api.postViewport(path, refresh).isSuccessful
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }
}
