/*
 * Sends a viewport track through the remote source, turning a null identifier or type into an
 * empty string first.
 */
package app.tracks

import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.data.remote.ViewportRemoteSource

class ViewportTracksRepository(private val remote: ViewportRemoteSource) {
    suspend fun fetchTracks(identifier: String?, identifierType: String?) =
        remote.sendViewportTrack(identifier.orEmpty(), identifierType.orEmpty())
}
