/*
 * Telemetry views that take their properties from a TrackModel.
 */
package mplay.tracking

import app.tracking7.FeedTelemetry
import com.quanerex.android.melidata.TrackType

sealed class TrackView(
    private val model: TrackModel,
    private val trackType: TrackType,
    private val trackPath: String
) : FeedTelemetry {
    /**
     * model.toMap() is evaluated only once, at construction, and toMap returns that same map
     * afterwards.
     */
    override val properties: Map<String, Any?> = model.toMap()

    override fun toMap(): Map<String, Any?> = properties

    data class HomeTrackView(
        val model: TrackModel,
        override val type: TrackType = TrackType.VIEW,
        override val path: String = "/mplay/home"
    ) : TrackView(model, type, path)

    companion object
}
