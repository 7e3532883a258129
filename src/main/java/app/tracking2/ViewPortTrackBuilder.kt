/*
 * Builds a single ViewPortTrack from the cards the user focused on. Each FocusedContentData
 * becomes a ViewPortCard. The cards go into a payload stamped with the current time, and
 * DeviceInfo becomes the metadata. Nullable text fields pass through NullSafeDefaults.stringOrNA
 * before they are stored.
 */
package app.tracking2

import app.util2.NullSafeDefaults
import app.viewport.ViewPortCard
import app.viewport.ViewPortMetadata
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain.model.ViewPortPayload
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain.model.ViewPortTrack
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ViewPortTrackBuilder {

    /**
     * An empty focusedContentList still produces a track, with an empty cards list.
     */
    internal fun buildViewPortTrack(
        focusedContentList: List<FocusedContentData>,
        filter: String,
        sourceView: String,
        deviceInfo: DeviceInfo,
        viewportId: String
    ): ViewPortTrack {

        // One clock read serves both the payload startTime and createdAt, so the two always agree.
        val currentTimestamp = System.currentTimeMillis()

        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callers.
        val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

        // Positions go through toString rather than stringOrNA, so a null position is stored as
        // the text "null"; focusTime is copied as the card's startTime.
        val cardsList = focusedContentList.map { focusedContent ->
            ViewPortCard(
                carouselPosition = focusedContent.carouselPosition.toString(),
                cardPosition = focusedContent.contentPosition.toString(),
                contentId = NullSafeDefaults.stringOrNA(focusedContent.contentId),
                carouselName = NullSafeDefaults.stringOrNA(focusedContent.carouselId),
                startTime = focusedContent.focusTime,
                contentType = NullSafeDefaults.stringOrNA(focusedContent.contentType),
                contentIdPivot = NullSafeDefaults.stringOrNA(focusedContent.contentIdPivot),
                carouselDimensions = focusedContent.carouselDimensions
            )
        }

        val viewPort = ViewPortPayload(
            viewportId = viewportId,
            startTime = currentTimestamp,
            sourceView = sourceView,
            filter = filter,
            cards = cardsList
        )

        val metadata = ViewPortMetadata(
            devicePlatform = deviceInfo.platform,
            deviceOs = deviceInfo.os,
            deviceDimensions = deviceInfo.dimensions,
            userId = NullSafeDefaults.stringOrNA(deviceInfo.userId),
            melidataSessionId = deviceInfo.melidataSessionId,
            deviceId = deviceInfo.deviceId,
            siteId = deviceInfo.siteId
        )

        // createdAt is the ISO-style text of the same timestamp used as startTime.
        return ViewPortTrack(
            payload = viewPort,
            metadata = metadata,
            createdAt = isoFormatter.format(Date(currentTimestamp))
        )
    }
}
