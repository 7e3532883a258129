package app.tracking7

import com.quanerex.android.melidata.TrackType

/**
 * A track that [EventTracker] sends: its type, its path (the name it goes by) and its data.
 * Implementations give their data either as [trackData] or through [toMap]; each reads the other.
 */
interface FeedTelemetry {
    val type: TrackType
    val path: String
    val trackData: Map<String, Any?> get() = toMap()
    fun toMap(): Map<String, Any?> = trackData
    val attributes: Map<String, Any?> get() = trackData
    val name: String get() = path
}
