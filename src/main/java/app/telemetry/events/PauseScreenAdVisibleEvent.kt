/*
 * Builds telemetry parameters for a pause-screen ad once it is visible. It matches
 * PauseScreenAdEvent plus the visible time, and it also builds its map from scratch, so program_id
 * and vod_content_id are absent.
 */
package app.telemetry.events

import app.util2.NullSafeDefaults.stringOrNA
import app.util2.NullSafeDefaults.toIntOrDefault
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel

class PauseScreenAdVisibleEvent(
    contentId: String?,
    contentType: String?,
    pgRating: String?,
    runtime: Int?,
    source: SourceModel?,
    playbackSessionId: String?,
    private val delay: Int?,
    private val frequencyCap: Int?,
    private val contentAdStart: Int,
    private val pauseStartTimestamp: String,
    private val contentAdVisibleTime: Int,
) : TrackingEvent2(contentId, contentType, pgRating, runtime, source, playbackSessionId) {
    /**
     * Yields 15 keys. contentAdVisibleTime, contentAdStart and pauseStartTimestamp are non-null
     * constructor arguments, so they pass through without defaulting. Neither pause-screen class
     * calls the other, so keys shared with PauseScreenAdEvent must be kept in step by hand.
     */
    override fun buildParams(): Map<String, Any?> {
        return mapOf(
            "content_id" to stringOrNA(contentId),
            "content_type" to stringOrNA(contentType),
            "pg_rating" to stringOrNA(pgRating),
            "runtime" to toIntOrDefault(runtime),
            "source" to (source?.toMap() ?: SourceModel().toMap()),
            "playback_session_id" to stringOrNA(playbackSessionId),
            "frequency_cap" to toIntOrDefault(frequencyCap),
            "delay" to toIntOrDefault(delay),
            "content_ad_start" to contentAdStart,
            "pause_start_timestamp" to pauseStartTimestamp,
            "content_ad_visible_time" to contentAdVisibleTime,
            "placement_id" to "MPLAY_PAUSE-SCREEN_TV",
            "slot_id" to "NA",
            "print_id" to "NA",
            "creative_id" to "NA"
        )
    }
}
