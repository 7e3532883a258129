/*
 * Holds the playback context shared by telemetry events and turns it into a string-keyed parameter
 * map.
 */
package app.telemetry.events

import app.util2.NullSafeDefaults.stringOrNA
import app.util2.NullSafeDefaults.toIntOrDefault
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel

abstract class TrackingEvent2(
    val contentId: String?,
    val contentType: String?,
    val pgRating: String?,
    val runtime: Int?,
    val source: SourceModel?,
    val playbackSessionId: String?,
    private val programId: String? = null,
    private val vodContentId: String? = null,
) {
    open fun buildParams(): Map<String, Any?> =
        mapOf(
            "content_id" to stringOrNA(contentId),
            "content_type" to stringOrNA(contentType),
            "pg_rating" to stringOrNA(pgRating),
            "runtime" to toIntOrDefault(runtime),
            "source" to (source?.toMap() ?: SourceModel().toMap()),
            "playback_session_id" to stringOrNA(playbackSessionId),
            "program_id" to stringOrNA(programId),
            "vod_content_id" to stringOrNA(vodContentId),
        )
}
