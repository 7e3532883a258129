/*
 * Telemetry events whose properties are the wrapped track's map, built once at construction.
 * VcpTrackEvent defaults to a view event on the /mplay/vcp path.
 */
package app.tracking.vcp

import app.tracking7.FeedTelemetry
import com.quanerex.android.melidata.TrackType
import tracking.MapConvertible

sealed class TrackEvent(
    private val track: MapConvertible,
    private val trackType: TrackType,
    private val trackPath: String
) : FeedTelemetry {
    override val properties = track.toMap()

    companion object

    data class VcpTrackEvent(
        val vcpTrack: MapConvertible,
        override val type: TrackType = TrackType.VIEW,
        override val path: String = "/mplay/vcp"
    ) : TrackEvent(vcpTrack, type, path)
}
