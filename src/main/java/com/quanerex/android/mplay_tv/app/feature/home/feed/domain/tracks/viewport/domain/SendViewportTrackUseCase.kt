/*
 * Runs a viewport track off the caller's thread. invoke launches repository.fetchTracks with the
 * site id and payload on the injected scope and dispatcher, then returns at once without a result.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain

import app.tracks.ViewportTracksRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendViewportTrackUseCase(
    private val repository: ViewportTracksRepository,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) {
    operator fun invoke(
        siteId: String,
        payload: String,
    ) {
        scope.launch(dispatcher) {
            repository.fetchTracks(siteId, payload)
        }
    }
}
