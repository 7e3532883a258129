/*
 * Builds a tracking map from the parent track's entries plus the selected tab and one nested map
 * per content item.
 */
package app.vcp.feed

import tracking.MapConvertible
import app.util2.NullSafeDefaults
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent

data class VcpFeedTrack(
    val parent: VCPTrackParent,
    val selectedTab: String?,
    val contentsList: List<VcpFeedContentListItem>
) : MapConvertible {

    /**
     * Map plus keeps the right-hand value on a key clash, so selected_tab and contents_list
     * override any same-named parent keys.
     */
    override fun toMap() = parent.toMap() +
            mapOf(
                "selected_tab" to NullSafeDefaults.stringOrNA(selectedTab),
                "contents_list" to contentsList.map { it.toMap() }
            )
}
