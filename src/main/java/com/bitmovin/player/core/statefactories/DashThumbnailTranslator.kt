/*
 * Finds the thumbnail for a playback time in a DASH manifest's image adaptation set. getThumbnail
 * checks the period index and finds the first image adaptation set. It keeps the multi-segment
 * representations that have an image MIME type and checks that the time lies in the period. It
 * then picks the representation whose tile size is closest to the requested resolution and locates
 * the segment that covers the time. The tile grid and segment data go to the thumbnail factory. A
 * period without an image set counts as success with no thumbnail, while a bad index, an
 * out-of-period time or no usable representation gives a Failure.
 */
package com.bitmovin.player.core.statefactories

import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.dash.manifest.BaseUrl
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Representation
import com.bitmovin.player.core.drm2.Dimensions
import com.bitmovin.player.core.drm2.calculateManhattanSimilarityDistance
import com.bitmovin.player.core.drm2.microsToSeconds
import com.bitmovin.player.core.drm2.msToSeconds
import com.bitmovin.player.core.drm2.toMillis
import com.bitmovin.player.core.thumbnail.ThumbnailFactory
import com.bitmovin.player.core.thumbnail.ThumbnailGrid
import com.bitmovin.player.core.thumbnail.ThumbnailSegment
import com.google.common.collect.ImmutableList

internal class DashThumbnailTranslator(
    private val thumbnailFactory: ThumbnailFactory,
) {
    fun getThumbnail(
        time: Double,
        requestedResolution: Dimensions,
        manifest: DashManifest,
        periodIndex: Int,
        selectBaseUrl: (ImmutableList<BaseUrl>) -> String,
    ): ThumbnailResult {
        if (periodIndex < 0 || periodIndex >= manifest.periodCount) {
            return ThumbnailResult.Failure(message = "Unable to retrieve DASH image adaptation thumbnail: Invalid period index.")
        }
        val period = manifest.getPeriod(periodIndex)

        // Only the first image adaptation set is used, and its absence is not an error.
        val adaptationSet = period.adaptationSets.find { it.type == C.TRACK_TYPE_IMAGE } ?: return ThumbnailResult.Success(thumbnail = null)
        // Only MultiSegmentRepresentation instances are kept, since the segment lookups below are
        // called on that type.
        val validRepresentations = adaptationSet.representations
            .filterIsInstance<Representation.MultiSegmentRepresentation>().filter { MimeTypes.isImage(it.format.sampleMimeType) }

        val periodDuration = manifest.getPeriodDurationUs(periodIndex)
        // When the manifest has no availability start time, the offset is zero and the period
        // start comes from period.startMs alone.
        val periodStartOffset = manifest.availabilityStartTimeMs.takeIf { it != C.TIME_UNSET }?.msToSeconds() ?: 0.0
        val periodStart = periodStartOffset + (period.startMs).msToSeconds()
        if (!isTimeInPeriod(time, periodStart, periodDuration)) {
            return ThumbnailResult.Failure(message = "Unable to retrieve DASH image adaptation thumbnail: Requested time $time is not within a period.")
        }
        val validRepresentationsWithSizes = validRepresentations.map { repr ->
            val tileLayout = getTileLayout(repr)
            // Integer division gives the size of one tile: a 1024x576 image with a 4x4 layout
            // gives 256x144 tiles, and 1000 / 3 truncates to 333.
            val tileSize = Dimensions(width = repr.format.width / tileLayout.first, height = repr.format.height / tileLayout.second)
            tileSize to repr
        }
        // If several representations are equally close, the first one in list order wins. An empty
        // list yields null, which becomes the Failure below.
        val bestRepresentationPair = validRepresentationsWithSizes.minByOrNull { (dimension) ->
            calculateManhattanSimilarityDistance(dimension, requestedResolution)
        } ?: return ThumbnailResult.Failure(message = "Unable to retrieve DASH image adaptation thumbnail: No valid representation in image adaptation.")
        val (tileSize, bestRepresentation) = bestRepresentationPair
        // The millisecond offset from the period start is multiplied by 1000, because media3's
        // getSegmentNum takes microseconds.
        val thumbnailSegmentNumber: Long = bestRepresentation.getSegmentNum((time.toMillis() - (periodStart).toMillis()) * 1000, periodDuration)
        val thumbnailSegmentDuration = bestRepresentation.getDurationUs(thumbnailSegmentNumber, C.TIME_UNSET).microsToSeconds()
        // getTimeUs is relative to the period, so the period start is added to get the absolute
        // segment start.
        val thumbnailSegmentStartTime = periodStart + bestRepresentation.getTimeUs(thumbnailSegmentNumber).microsToSeconds()
        val tileLayout = getTileLayout(bestRepresentation)
        // The segment URL is resolved against the base URL chosen by the caller's selectBaseUrl.
        val thumbnailSegmentUrl = bestRepresentation.getSegmentUrl(thumbnailSegmentNumber).resolveUriString(selectBaseUrl.invoke(bestRepresentation.baseUrls))
        val thumbnail = thumbnailFactory.createThumbnail(
            time = time,
            grid = ThumbnailGrid(
                tileSize = tileSize,
                columns = tileLayout.first,
                rows = tileLayout.second,
            ),
            segment = ThumbnailSegment(
                startTime = thumbnailSegmentStartTime,
                duration = thumbnailSegmentDuration,
                uri = thumbnailSegmentUrl,
            ),
        )
        return ThumbnailResult.Success(thumbnail)
    }
}
