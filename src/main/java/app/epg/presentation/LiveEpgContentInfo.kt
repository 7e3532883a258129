/*
 * Maps a content detail response for a live channel into the fields of a detail screen, preferring
 * one selected EPG entry over the response's own content. onContentLoaded picks that entry once
 * and stores it in epgDto, and most mappers then read that shared field, so it must run before
 * them or they fall back to response data or empty values. Entry lookup and live status come from
 * the injected checker, and all time, day and subtitle text comes from the formatter. Without a
 * checker no entry is ever selected, and the live-specific outputs come back empty, null or false.
 */
package app.epg.presentation

import galteren.Clock
import android.annotation.SuppressLint
import android.content.Context
import app.content.mapping.resolveImageUrl
import app.format.ContentTextFormatter
import app.live.epg.EpgListKt
import app.resources.ColorIds
import app.resources.StringResources
import app.restrictions.RestrictedInformationResolver
import app.utils.contenttype.parseContentType
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentCastDetails
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentProgress
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import ui.actions.ContentButtonsProvider

/**
 * A null liveChecker turns off entry selection entirely, and channelId decides which lookup
 * selectCurrentEpg uses.
 */
open class LiveEpgContentInfo(
    private val context: Context,
    private val textFormatter: ContentTextFormatter,
    restrictionManager: RestrictedInformationResolver,
    sectionProvider: ContentButtonsProvider?,
    private val liveChecker: EpgListKt?,
    private val channelId: Long?
) : ContentDetailMapper2(context, textFormatter, restrictionManager, sectionProvider) {

    /**
     * Set only by onContentLoaded and kept until the next load; null when there is no checker, no
     * EPG list or no matching entry.
     */
    private var epgDto: EpgDTO? = null

    override fun onContentLoaded(data: ContentDetailResponse) {
        // The selected EPG entry is read by most of the mappers below
        epgDto = selectCurrentEpg(data)
    }

    /**
     * Falls back from the entry's nested content description to the entry's own, then to the
     * response content's, then to an empty string.
     */
    override fun getMainLabel(response: ContentDetailResponse): String =
        epgDto?.content?.description
            ?: epgDto?.description
            ?: response.content?.description
            ?: ""

    override fun getSynopsisText(response: ContentDetailResponse): String =
        epgDto?.content?.id
            ?: response.content?.id
            ?: ""

    /**
     * Only a null list falls through the elvis operator, so an empty directors list on the nested
     * content gives "" without ever reaching the entry's own directors.
     */
    override fun getCastNames(response: ContentDetailResponse): String =
        (epgDto?.let { it.content?.directors ?: it.directors } ?: emptyList<String>())
            .joinToString(", ")

    override fun getGenresText(response: ContentDetailResponse): String =
        (epgDto?.content?.let { it.show?.createdBy ?: it.createdBy } ?: emptyList<String>())
            .joinToString(", ")

    /**
     * With no selected entry there is no progress at all; a missing start time is passed as 0, and
     * the clock is read separately for the label and the percentage.
     */
    override fun toProgress(response: ContentDetailResponse): ContentProgress? {
        val epg = epgDto ?: return null
        val text = textFormatter.formatTimeLeft(epg.startTime ?: 0, Clock.now())
        val percentage = textFormatter.getProgressPercent(
            epg.startTime ?: 0,
            Clock.now(),
            epg.endTime ?: 0
        )

        return ContentProgress(
            progress = percentage,
            progressLabel = text,
            episodeId = epg.content?.id ?: "",
            color = ColorIds.colorLE
        )
    }

    override fun getTrailerUrl(response: ContentDetailResponse): String? {
        return response.content?.name
    }

    /**
     * Badges appear only when a checker exists, the response carries a non-empty EPG list and an
     * entry was selected.
     */
    override fun getRecommendations(response: ContentDetailResponse): List<AttrsBadgeComponent> {
        liveChecker ?: return emptyList()
        if (((response.content?.epg?.isNotEmpty()) != true)) return emptyList()
        val epg = epgDto ?: return emptyList()

        // A live entry shows its start–end range, while an upcoming one shows only its start time
        // after a separator.
        val timeText =
            if (liveChecker.isLive(epg)) {
                textFormatter.formatRange(
                    epg.startTime ?: 0L,
                    epg.endTime ?: 0L
                )
            } else {
                "|  ${textFormatter.formatTimeOnly(epg.startTime ?: 0L)}"
            }

        // Exactly two badges: a live label or the formatted start day first, then the time text
        // built above.
        return listOf(
            if (liveChecker.isLive(epg)) {
                AttrsBadgeComponent(
                    context.resources.getString(StringResources.liveBadgeLabel),
                    BadgeComponentType.LIVE
                )
            } else {
                AttrsBadgeComponent(
                    textFormatter.formatDay(
                        epg.startTime ?: 0L
                    ).orEmpty(), BadgeComponentType.LIVE_FUTURE_SCHEDULE
                )
            },
            AttrsBadgeComponent(
                timeText,
                BadgeComponentType.TIME_SCHEDULE
            )

        )
    }

    /**
     * Every field reads the entry directly, so with no entry the lists and strings are empty and
     * age becomes "".
     */
    override fun toCastDetails(response: ContentDetailResponse): ContentCastDetails {
        val epg = epgDto

        return ContentCastDetails(
            cast = epg?.cast ?: emptyList(),
            description = epg?.description ?: "",
            directors = epg?.directors ?: emptyList(),
            creators = epg?.content?.let { it.show?.createdBy ?: it.createdBy }
                ?: emptyList(),
            duration = textFormatter.buildSubtitle(
                epg?.content?.type ?: epg?.type ?: response.content?.type ?: "",
                duration = epg?.content?.duration ?: ((epg?.endTime ?: 0) - (epg?.startTime ?: 0))
                .div(1000)
                .toLong(),
                seasons = epg?.content?.seasons?.size
            ).orEmpty(),

            age = (epg?.year ?: "").toString(),
            genres = epg?.genres?.joinToString(", ").orEmpty(),
            rating = epg?.rating?.ageClassification.orEmpty(),
            contentAdvice = epg?.rating?.contentDescriptor?.joinToString(", ").orEmpty()
        )
    }

    /**
     * Returns the entry's start time, or the current clock value when there is no entry or it has
     * no start time.
     */
    override fun getDuration(response: ContentDetailResponse): Long? =
        epgDto?.startTime ?: Clock.now()

    override fun getSynopsis(response: ContentDetailResponse): String {
        return response.content?.id ?: ""
    }

    /**
     * Each field tries the nested content first, then the entry, then the response content.
     */
    override fun getSummaryLine(response: ContentDetailResponse): String {
        val epg = epgDto
        return textFormatter.buildDetailLine(
            genres = epg?.content?.genres ?: epg?.genres ?: response.content?.genres ?: emptyList(),
            year = epg?.content?.year ?: epg?.year ?: response.content?.year,
            type = epg?.content?.type ?: epg?.type ?: response.content?.type ?: "",
            duration = epg?.content?.duration
                ?: ((epg?.endTime ?: 0) - (epg?.startTime ?: 0))
                    .div(1000)
                    .toLong(),
            seasons = epg?.content?.seasons?.size
        )
    }

    /**
     * True only when a checker exists, an entry was selected and the checker reports it as live.
     */
    override fun isTrailerAvailable(response: ContentDetailResponse): Boolean {
        liveChecker ?: return false
        val epg = epgDto ?: return false
        return liveChecker.isLive(epg)
    }

    override fun getTitleForType(response: ContentDetailResponse): String =
        response.content?.id ?: ""

    /**
     * Only shows and episodes get a label; an unparseable or missing type returns null.
     */
    override fun getProgressLabel(response: ContentDetailResponse): String? {
            val type = epgDto?.content?.type?.let { it.parseContentType() } ?: epgDto?.type?.let { it.parseContentType() } ?:return null

            if (type != ContentTypes.SHOW && type != ContentTypes.EPISODE) return null

        val season = epgDto?.content?.seasonIndex ?: epgDto?.season
        val episode = epgDto?.content?.index ?: epgDto?.index
        val title = epgDto?.content?.name ?: epgDto?.name

        // For season 2, episode 5 and title Pilot this builds "T2:E5 | Pilot"; parts whose values
        // are null are skipped, so the result can be "" rather than null.
        return buildString {
            season?.let { append("T").append(it.toInt()) }
            episode?.let { append(":E").append(it) }
            title?.let { append(" | ").append(it) }
        }
    }

    /**
     * Without a channelId the checker picks the current entry; otherwise the channelId is passed
     * to findByStartTime.
     */
    private fun selectCurrentEpg(response: ContentDetailResponse): EpgDTO? {
        val checker = liveChecker ?: return null
        val epgList = response.content?.epg ?: return null

        return if (channelId == null) {
            checker.findCurrent(epgList)
        } else {
            checker.findByStartTime(epgList, channelId)
        }
    }

    /**
     * Shows at most the first three cast names after the localized label; no cast list gives "".
     */
    @SuppressLint("StringFormatInvalid")
    override fun getCastPreview(response: ContentDetailResponse): String =
        epgDto?.cast?.let {
            val label = context.resources.getString(StringResources.castLabel)
            "$label: ${it.take(3).joinToString(", ")}"
        } ?: ""

    /**
     * Resolves the response content's horizontal poster as a live channel at resolution C; null
     * when the content has no images.
     */
    override fun getBadgeText(response: ContentDetailResponse): String? =
        response.content?.images?.let {
            resolveImageUrl(it,MPlayImageType.HORIZONTAL_POSTER,ContentTypes.LIVECHANNEL,MPlayImagesResolution.C)
        }

    /**
     * Prefers the entry's age classification over the response content's.
     */
    override fun getRating(response: ContentDetailResponse): String =
        epgDto?.rating?.ageClassification
            ?: response.content?.rating?.ageClassification
            ?: ""

    override fun getContentType(response: ContentDetailResponse): ContentTypes =
        ContentTypes.LIVECHANNEL

    /**
     * Prefers the entry's show name, then the entry name, then the response content name.
     */
    override fun getOriginalTitle(response: ContentDetailResponse): String =
        epgDto?.show?.name
            ?: epgDto?.name
            ?: response.content?.name
            ?: ""

    /**
     * Tries the nested content images, then the entry images, then the response images, all as
     * previews at resolution F; whenever one step yields null, the next is tried, ending at "".
     */
    override fun getImageUrl(response: ContentDetailResponse, isCarousel: Boolean): String {
        return epgDto?.content?.images
            ?.let { resolveImageUrl(it, MPlayImageType.PREVIEW,getContentType(response),MPlayImagesResolution.F) }
            ?: epgDto?.images
                ?.let { resolveImageUrl(it, MPlayImageType.PREVIEW,getContentType(response), MPlayImagesResolution.F) }
            ?: response.content?.images
                ?.let { resolveImageUrl(it, MPlayImageType.PREVIEW,getContentType(response), MPlayImagesResolution.F) }
            ?: ""
    }
}
