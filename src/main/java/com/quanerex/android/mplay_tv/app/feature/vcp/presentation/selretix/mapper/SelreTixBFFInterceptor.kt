/*
 * Turns one EPG schedule entry into the pieces of a carousel item: status and time badges, a
 * detail line, an age rating, a progress card, hero and poster images, and text labels. Each
 * method reads the EpgDTO independently, so the methods can be called in any order and share no
 * state beyond the injected context, formatter and EPG handler. Whether the entry is live, as
 * judged by the EPG handler, decides the badge kind, the time text and whether a progress value
 * exists. Image lookup suspends and resolves the preview and poster concurrently.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.selretix.mapper

import android.content.Context
import galteren.Clock
import carousel.CarouselContentImage
import carousel.CarouselContentProgress
import carousel.CarouselContentRanking
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import app.content.mapping.resolveImageUrl
import app.format.ContentTextFormatter
import app.live.epg.EpgListKt
import app.resources.ColorIds
import app.resources.StringResources
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType
import app.utils.contenttype.parseContentType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SelreTixBFFInterceptor(
    private val context: Context,
    private val textFormatter: ContentTextFormatter,
    private val epgHandler: EpgListKt
) {

    /**
     * Always returns two badges: a status badge, then a TIME_SCHEDULE badge. A live entry gets the
     * localized live label plus a start-to-end range; any other entry gets remaining-time text
     * plus its start time prefixed with "|  ". Each of the three branches calls isLive on its own,
     * and a missing start or end time is treated as 0.
     */
    fun buildBadges(epgSchedule: EpgDTO): List<AttrsBadgeComponent> {
        val rangeTime =
            if (epgHandler.isLive(epgSchedule)) {
                textFormatter.formatRange(
                    epgSchedule.startTime ?: 0L,
                    epgSchedule.endTime ?: 0L
                )
            } else {
                "|  " + textFormatter.formatTimeOnly(epgSchedule.startTime ?: 0L)
            }
        val badgeType =
            if (epgHandler.isLive(epgSchedule)) {
                BadgeComponentType.LIVE
            } else {
                BadgeComponentType.LIVE_FUTURE_SCHEDULE
            }
        val badgeText =
            if (epgHandler.isLive(epgSchedule)) {
                context.resources.getString(StringResources.liveBadgeLabel)
            } else {
                textFormatter.formatRemaining(epgSchedule.startTime ?: 0L)
            }

        // The remaining-time text can be null, so an empty string keeps the badge text non-null.
        return listOf(
            AttrsBadgeComponent(
                text = badgeText ?: "",
                type = badgeType
            ),
            AttrsBadgeComponent(
                text = rangeTime,
                type = BadgeComponentType.TIME_SCHEDULE
            )
        )
    }

    fun getTitle(epgSchedule: EpgDTO) =
        epgSchedule.id ?: epgSchedule.content?.id

    /**
     * Content fields win over schedule fields. For example, with no content duration, start
     * 1_000_000 ms and end 4_600_000 ms give (4_600_000 - 1_000_000) / 1000 = 3600.
     */
    fun getDetails(epgSchedule: EpgDTO) =
        textFormatter.buildDetailLine(
            epgSchedule.content?.genres ?: epgSchedule.genres ?: emptyList(),
            epgSchedule.content?.year ?: epgSchedule.year,
            epgSchedule.content?.type ?: epgSchedule.type ?: "",
            // Without a content duration, the schedule length in seconds is used
            epgSchedule.content?.duration ?: ((epgSchedule.endTime
                ?: 0L) - (epgSchedule.startTime ?: 0L)) / 1000,
            epgSchedule.content?.seasons?.size
        )

    fun getRating(epgSchedule: EpgDTO) =
        CarouselContentRanking(
            ageClassification = epgSchedule.rating?.ageClassification
        )

    fun getLabel() = context.resources.getString(StringResources.scheduleLabel)

    /**
     * The progress bar appears only for live entries; otherwise progress is null.
     */
    fun buildCard(epgSchedule: EpgDTO) =
        CarouselContentProgress(
            progress = if (epgHandler.isLive(epgSchedule)) {
                // Measured against the current clock, so repeated calls for the same entry can
                // give different values.
                textFormatter.getProgressPercent(
                    startTime = epgSchedule.startTime ?: 0L,
                    currentTime = Clock.currentTimeMillis(),
                    endTime = epgSchedule.endTime ?: 0L
                )
            } else {
                null
            },
            progressLabel = textFormatter.buildSummary(
                type = getContentType(epgSchedule),
                name = epgSchedule.show?.name ?: epgSchedule.name,
                season = epgSchedule.season,
                index = epgSchedule.index?.toIntOrNull()
            ),
            scheduleTimeLabel = getTimeRange(epgSchedule),
            color = ColorIds.colorLF
        )

    /**
     * Unlike the badge range, this passes "-" as the separator.
     */
    fun getTimeRange(epgSchedule: EpgDTO) =
        textFormatter.formatRange(
            epgSchedule.startTime ?: 0L,
            epgSchedule.endTime ?: 0L,
            "-"
        )

    // Content images take precedence; the schedule's own images are used with the fallback otherwise
    suspend fun getImages(epgSchedule: EpgDTO, fallbackImage: String?) =
        (
            epgSchedule.content?.images?.let { images ->
                getContentImages(
                    images = images,
                    type = getContentType(epgSchedule),
                    fallbackImage = null
                )
            }
                ?: epgSchedule.images?.let { images ->
                    getContentImages(
                        images = images,
                        type = getContentType(epgSchedule),
                        fallbackImage = fallbackImage
                    )
                }
            )

    fun getImageUrl(
        epgSchedule: EpgDTO
    ) = epgSchedule.show?.name ?: epgSchedule.name

    /**
     * Example: season 2, index "5" and name "Pilot" give "T2:E5 | Pilot"; types other than
     * episodes get null.
     */
    fun getEpisodeLabel(epgSchedule: EpgDTO) =
        if (getContentType(epgSchedule) == ContentTypes.EPISODE) {
            "T${epgSchedule.season}:E${epgSchedule.index} | ${epgSchedule.name}"
        } else {
            null
        }

    /**
     * An absent type, or one that parses to null, falls back to LIVECHANNEL, so every caller
     * receives a non-null type.
     */
    fun getContentType(epgSchedule: EpgDTO) =
        epgSchedule.type?.parseContentType() ?: ContentTypes.LIVECHANNEL

    fun getSlug(epgSchedule: EpgDTO) = epgSchedule.description

    /**
     * Runs both lookups inside coroutineScope, so the function returns only after both finish, and
     * a failure in one cancels the other.
     */
    private suspend fun getContentImages(
        images: List<ImagesDTO>,
        type: ContentTypes,
        fallbackImage: String?
    ) = coroutineScope {
        // If nothing matches at resolution F for the given type, the lookup is retried as SHOW.
        val preview = async {
            resolveImageUrl(
                images,
                MPlayImageType.PREVIEW,
                type,
                MPlayImagesResolution.F
            ) ?: resolveImageUrl(
                images,
                MPlayImageType.PREVIEW,
                ContentTypes.SHOW,
                MPlayImagesResolution.F
            )
        }
        // Episodes are looked up as SHOW from the start. Other types get no SHOW retry and go
        // straight to fallbackImage, which may be null.
        val poster = async {
            resolveImageUrl(
                images,
                MPlayImageType.HORIZONTAL_POSTER,
                if (type == ContentTypes.EPISODE) ContentTypes.SHOW else type,
                MPlayImagesResolution.C
            ) ?: fallbackImage
        }
        CarouselContentImage(
            hero = preview.await(),
            poster = poster.await()
        )
    }
}
