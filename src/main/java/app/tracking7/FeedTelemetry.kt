package app.tracking7

import com.quanerex.android.melidata.TrackType

/**
 * A track for EventTracker: its type, its path (the track's name) and its properties, which
 * each event gives as one of toMap(), properties, params or trackData.
 */
interface FeedTelemetry {
    val type: TrackType
    val path: String

    val trackData: Map<String, Any?> get() = emptyMap()
    val params: Map<String, Any?> get() = trackData
    val properties: Map<String, Any?> get() = params

    fun toMap(): Map<String, Any?> = properties

    val name: String get() = path
    val attributes: Map<String, Any?> get() = toMap()
}
