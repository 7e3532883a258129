/*
 * Maps content-detail models to feed rows. Each detail becomes a card with its related id,
 * lowercased type and list position, and the list extension wraps those cards with the parent and
 * selected tab.
 */
package app.vcp.mapper

import app.util2.NullSafeDefaults
import app.vcp.feed.VcpFeedContentListItem
import app.vcp.feed.VcpFeedTrack
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail

class ContentDetailMapper2 {
    fun toContentCard(item: ContentDetail, index: Int) =
        VcpFeedContentListItem(
            contentId = item.relatedId,
            contentType = NullSafeDefaults.stringOrNA(item.rawData.contentType?.lowercase()),
            position = index,
            restrictionList = item.rawData.restrictionList,
        )

    /**
     * As a member extension, this can only be called with a ContentDetailMapper2 in scope.
     */
    fun List<ContentDetail>.toTrackRow(
        parent: VCPTrackParent,
        selectedTab: String,
    ) = VcpFeedTrack(
        parent = parent,
        selectedTab = selectedTab,
        contentsList =
            mapIndexed { index, item ->
                toContentCard(item, index)
            },
    )
}
