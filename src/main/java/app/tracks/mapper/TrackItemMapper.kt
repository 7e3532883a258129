/*
 * Converts carousel content into tracking list items with zero-based positions, and wraps a whole
 * list under a track parent.
 */
package app.tracks.mapper

import app.util2.NullSafeDefaults
import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import feed.ContentListItem
import tracking.TrackParentItem

class TrackItemMapper {
    /**
     * Id and lowercased content type pass through NullSafeDefaults.stringOrNA; missing raw data or
     * restrictions give an empty list, and each restriction is turned into its string.
     */
    fun toTrackItem(item: CarouselContent, position: Int): ContentListItem {
        return ContentListItem(
            contentId = NullSafeDefaults.stringOrNA(item.id),
            contentType = NullSafeDefaults.stringOrNA(item.contentType.name.lowercase()),
            position = position,
            restrictionList = item.rawData?.restrictionList?.map { it.toString() } ?: emptyList()
        )
    }

    /**
     * Being an extension declared inside the class, it is callable only with a TrackItemMapper in
     * scope; list index becomes position, so the first item is 0.
     */
    fun List<CarouselContent>.mapTrackParent(
        parent: VCPTrackParent
    ): TrackParentItem {
        return TrackParentItem(
            listItem = mapIndexed { index, item ->
                toTrackItem(item, index)
            },
            parent = parent
        )
    }
}
