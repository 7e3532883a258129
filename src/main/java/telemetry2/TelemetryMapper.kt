/*
 * Converts carousels and their contents into tracking payloads for the feed. toTrackEvent builds
 * the source event from the carousel's user filters, then wraps the carousel map from toTrackMap.
 * toTrackMap nests one item map per content entry. Missing string values are replaced through
 * NullSafeDefaults helpers.
 */
package telemetry2

import app.util2.NullSafeDefaults
import carousel.Carousel
import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import feed.ContentListItem
import feed.FeedContent
import feed.FeedTrackParent
import mplay.tracking.HomeTrackParent

class TelemetryMapper {
    internal fun normalizeFilter(filter: String?): String {
        // null, "feed" and "FEED" all become "no_filter". Any other value, such as "sports", is
        // returned as given.
        return if (filter == null || filter.equals("feed", ignoreCase = true)) "no_filter" else filter
    }

    /**
     * The track event carries exactly one carousel map, built from carouselIndex, in a list the
     * feed tracker appends the next carousels to.
     */
    internal fun Carousel.toTrackEvent(sourceModel: SourceModel, position: Int, carouselIndex: Int): FeedTrackParent {
        // The filter and source are taken from this event, so the filter is already normalized.
        val sourceEvent: HomeTrackParent = toSourceEvent(sourceModel)
        return FeedTrackParent(
            sourceEvent.filter,
            sourceEvent.source,
            position,
            mutableListOf(toTrackMap(carouselIndex))
        )
    }

    internal fun Carousel.toSourceEvent(sourceModel: SourceModel): HomeTrackParent {
        return HomeTrackParent(normalizeFilter(userFilters), sourceModel)
    }

    private fun toItemMap(carouselContent: CarouselContent, contentIndex: Int): Map<*, *> {
        return ContentListItem(
            NullSafeDefaults.stringOrNA(carouselContent.contentId),
            NullSafeDefaults.stringOrNA(carouselContent.contentType.name.lowercase()),
            NullSafeDefaults.toIntOrDefault(contentIndex),
            carouselContent.rawData?.restrictionList?.map { it.toString() } ?: emptyList()
        ).toMap()
    }

    internal fun Carousel.toTrackMap(carouselIndex: Int): Map<*, *> {
        return FeedContent(
            NullSafeDefaults.stringOrNA(type.key),
            NullSafeDefaults.stringOrNA(id),
            NullSafeDefaults.toIntOrDefault(carouselIndex),
            content.mapIndexed { itemIndex, carouselContent -> toItemMap(carouselContent, itemIndex) },
            NullSafeDefaults.stringOrNA(pivot)
        ).toMap()
    }
}
