/*
 * Builds the parent feed tracking map by appending the page and the contents list to the
 * HomeTrackParent map.
 */
package feed

import app.util2.NullSafeDefaults
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import mplay.tracking.HomeTrackParent

data class FeedTrackParent(
    val filter: String?,
    val source: SourceModel?,
    val page: Int?,
    val contentList: List<Map<*, *>>?,
) : FeedTrack {
    /**
     * With Map plus, keys on the right replace equal keys on the left, so these two entries always
     * win.
     */
    override fun toMap() = HomeTrackParent(filter, source).toMap() +
        run {
            mapOf(
                "page" to (page ?: 0),
                "contents_list" to contentList?.map { it }.orEmpty()
            )
        }
}
