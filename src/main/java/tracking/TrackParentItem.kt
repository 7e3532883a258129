package tracking

import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import feed.ContentListItem

/**
 * A feed of contents tracked under the detail they belong to: the parent's track data and the
 * list of its items.
 */
data class TrackParentItem(
    val listItem: List<ContentListItem>,
    val parent: VCPTrackParent,
) : MapConvertible {
    override fun toMap(): Map<String, Any?> = parent.toMap() + ("contents_list" to listItem.map { it.toMap() })
}
