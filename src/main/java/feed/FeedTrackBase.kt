/*
 * Wraps a FeedTrack as a FeedTelemetry event whose data is the track's map. TrackFeedView defaults
 * to a VIEW type on the home feed path.
 */
package feed

import app.tracking7.FeedTelemetry
import com.quanerex.android.melidata.TrackType

sealed class FeedTrackBase(
    private val feedTrack: FeedTrack,
    private val trackType: TrackType,
    private val trackPath: String,
) : FeedTelemetry {
    /**
     * Built once at construction, so later reads return this same map rather than calling toMap
     * again.
     */
    override val trackData: Map<String, Any?> = feedTrack.toMap()

    companion object

    data class TrackFeedView(
        private val feedTrack: FeedTrack,
        override val type: TrackType = TrackType.VIEW,
        override val path: String = "/mplay/home/feed"
    ) : FeedTrackBase(feedTrack, type, path)
}
