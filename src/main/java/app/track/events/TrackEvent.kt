/*
 * Defines the search track as an event on path /mplay/search with no properties. TrackEvent is its
 * only concrete case.
 */
package app.track.events

import app.tracking7.FeedTelemetry
import com.quanerex.android.melidata.TrackType

sealed class SearchTrack : FeedTelemetry {
    override val type: TrackType = TrackType.EVENT
    override val path: String = "/mplay/search"
    override val properties: Map<String, Any> = emptyMap()

    data object TrackEvent : SearchTrack()

    companion object
}
