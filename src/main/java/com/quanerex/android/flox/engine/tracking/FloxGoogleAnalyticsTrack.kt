package com.quanerex.android.flox.engine.tracking

import java.io.Serializable

/** Data of a Google Analytics track (a screen view unless it is an event's). */
open class FloxGoogleAnalyticsTrackData : FloxTrack.TrackData, Serializable {
    override fun getType(): String = "view"
}

/** A Google Analytics track; the engine's trackers take it as the unsupported analytics provider. */
open class FloxGoogleAnalyticsTrack(data: FloxGoogleAnalyticsTrackData) :
    FloxTrack<FloxGoogleAnalyticsTrackData>("google_analytics", data)

/** An analytics event's category, action and label. */
class FloxGoogleAnalyticsEventTrackData(
    val category: String,
    val action: String,
    val label: String?
) : FloxGoogleAnalyticsTrackData() {
    override fun getType(): String = "event"
}

/** An analytics event track with its custom dimensions. */
class FloxGoogleAnalyticsEventTrack(
    val dimensions: Map<String, Any?>?,
    data: FloxGoogleAnalyticsEventTrackData
) : FloxGoogleAnalyticsTrack(data)
