/*
 * Tracking model whose map always holds both keys.
 */
package mplay.tracking

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import app.util2.NullSafeDefaults

data class HomeTrackParent(
    val filter: String?,
    val source: SourceModel?
) : TrackModel {

    override fun toMap(): Map<String, Any?> {
        return mapOf<String, Any?>(
            "filter" to NullSafeDefaults.stringOrNA(filter),
            "source" to (source ?: SourceModel()).toFeedMap()
        )
    }
}
