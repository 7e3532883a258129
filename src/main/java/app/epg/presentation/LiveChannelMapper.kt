/*
 * Builds the detail-screen texts, images, badges, progress and cast details for a live channel,
 * preferring data from one selected programme guide entry over the channel's own content.
 * onContentLoaded chooses that entry once and stores it in currentEpg, and every other override
 * reads it. onContentLoaded must therefore run first for each response; until then the overrides
 * fall back to the response's content or to empty values. Live, ended and upcoming states come
 * from the optional statusChecker. Without it, no entry is chosen, isTrailerAvailable is false,
 * and toProgress and getRecommendations return nothing.
 */
package app.epg.presentation

import galteren.Clock
import android.content.Context
import app.content.mapping.resolveImageUrl
import app.format.ContentTextFormatter
import app.live.epg.EpgListKt
import app.resources.ColorIds
import app.resources.StringResources
import app.restrictions.RestrictedInformationResolver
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
 * restrictionManager and sectionProvider are only passed on to the base class, while statusChecker
 * is nullable and every guide-entry state check depends on it.
 */
class LiveChannelMapper(
    private val context: Context,
    private val textFormatter: ContentTextFormatter,
    restrictionManager: RestrictedInformationResolver,
    sectionProvider: ContentButtonsProvider?,
    private val statusChecker: EpgListKt?,
) : ContentDetailMapper2(context, textFormatter, restrictionManager, sectionProvider) {

    /**
     * Stays null until onContentLoaded runs, and also when there is no statusChecker or the
     * response has no guide entries. It is kept between calls, so a reused mapper shows the
     * previous entry until onContentLoaded runs again.
     */
    private var currentEpg: EpgDTO? = null

    /**
     * compareValues puts entries with a null startTime before every entry that has one.
     */
    private class StartTimeComparator : Comparator<EpgDTO> {
        override fun compare(o1: EpgDTO, o2: EpgDTO): Int =
            compareValues(o1.startTime, o2.startTime)
    }

    /**
     * Returns null when statusChecker is missing or the list is absent or empty. Example with no
     * live entry and starts at 10:00, 12:00 and 14:00: if 10:00 has ended the 14:00 entry is
     * returned, otherwise 10:00. The latest entry is returned even if it has also ended.
     */
    private fun findCurrentEpg(item: ContentDetailResponse): EpgDTO? {
        if (statusChecker == null) return null
        val epgList = item.content?.epg
        if (epgList != null) {
            // findCurrent receives the list in its original order, before any sorting.
            val liveEpg = statusChecker.findCurrent(epgList)
            if (liveEpg != null) return liveEpg
        }
        // No live entry: use the latest one if the earliest has already ended, otherwise the earliest
        val sortedEpg = item.content?.epg?.sortedWith(StartTimeComparator())
        val first = sortedEpg?.firstOrNull()
        return if (sortedEpg != null && first != null && statusChecker.hasEnded(first)) {
            sortedEpg.lastOrNull()
        } else {
            sortedEpg?.firstOrNull()
        }
    }

    /**
     * Must be called before the other overrides, because they all read the entry chosen here.
     */
    override fun onContentLoaded(data: ContentDetailResponse) {
        currentEpg = findCurrentEpg(data)
    }

    override fun getDuration(data: ContentDetailResponse): Long {
        return currentEpg?.startTime ?: Clock.now()
    }

    override fun getBadgeText(response: ContentDetailResponse): String? {
        return response.content?.images?.let {
            resolveImageUrl(it, MPlayImageType.HORIZONTAL_POSTER, ContentTypes.LIVECHANNEL, MPlayImagesResolution.C)
        }
    }

    /**
     * Tries the entry's linked content images, then the entry's own images, then the channel's
     * images, all as PREVIEW at resolution F. It returns an empty string when none of them
     * resolves.
     */
    override fun getImageUrl(response: ContentDetailResponse, trailerAvailable: Boolean): String {
        return currentEpg?.content?.images?.let {
            resolveImageUrl(it, MPlayImageType.PREVIEW, getContentType(response), MPlayImagesResolution.F)
        } ?: currentEpg?.images?.let {
            resolveImageUrl(it, MPlayImageType.PREVIEW, getContentType(response), MPlayImagesResolution.F)
        } ?: response.content?.images?.let {
            resolveImageUrl(it, MPlayImageType.PREVIEW, getContentType(response), MPlayImagesResolution.F)
        } ?: ""
    }

    override fun getMainLabel(response: ContentDetailResponse): String {
        // Uses the same order as the other getters: the entry's linked content first, then the
        // entry itself, then the channel.
        return currentEpg?.content?.description ?: currentEpg?.description ?: response.content?.description ?: ""
    }

    override fun getSynopsisText(response: ContentDetailResponse): String {
        return currentEpg?.content?.id ?: response.content?.id ?: ""
    }

    override fun getSynopsis(response: ContentDetailResponse): String {
        return response.content?.id ?: ""
    }

    override fun getSummaryLine(response: ContentDetailResponse): String {
        // When the entry has no list, the channel's genres are used. If neither has one, an empty
        // list goes to the formatter.
        val genres = currentEpg?.content?.genres ?: currentEpg?.genres ?: response.content?.genres ?: emptyList()
        val year = currentEpg?.content?.year ?: currentEpg?.year ?: response.content?.year
        val type = currentEpg?.content?.type ?: currentEpg?.type ?: response.content?.type ?: ""
        val seasons = currentEpg?.content?.seasons?.size
        // When the linked content has no duration, this divides the entry's end-minus-start by
        // 1000. For example, start 1,000,000 and end 4,600,000 give 3600. A missing entry gives 0
        // - 0 = 0 rather than null.
        val durationSecs = currentEpg?.content?.duration
            ?: ((currentEpg?.endTime ?: 0L) - (currentEpg?.startTime ?: 0L)) / 1000
        return textFormatter.buildDetailLine(genres = genres, year = year, type = type, duration = durationSecs, seasons = seasons)
    }

    override fun getOriginalTitle(response: ContentDetailResponse): String {
        return currentEpg?.show?.name ?: currentEpg?.name ?: response.content?.name ?: ""
    }

    override fun getCastNames(response: ContentDetailResponse): String {
        // Directors of the linked content take precedence over the entry's own directors, and the
        // two lists are never merged.
        return (currentEpg?.content?.directors ?: currentEpg?.directors)?.joinToString(", ") ?: ""
    }

    override fun getGenresText(response: ContentDetailResponse): String {
        // Only the linked content is read, with its show's creators taking precedence over its
        // own.
        return currentEpg?.content?.let { it.show?.createdBy ?: it.createdBy }?.joinToString(", ") ?: ""
    }

    override fun getContentType(response: ContentDetailResponse): ContentTypes {
        return ContentTypes.LIVECHANNEL
    }

    override fun getRating(response: ContentDetailResponse): String {
        return currentEpg?.rating?.ageClassification ?: response.content?.rating?.ageClassification ?: ""
    }

    override fun getTrailerUrl(response: ContentDetailResponse): String? {
        return response.content?.name
    }

    /**
     * True only when an entry was chosen and statusChecker reports it as live.
     */
    override fun isTrailerAvailable(response: ContentDetailResponse): Boolean {
        if (statusChecker == null) return false
        val epg = currentEpg ?: return false
        return statusChecker.isLive(epg)
    }

    override fun getTitleForType(response: ContentDetailResponse): String {
        return response.content?.id ?: ""
    }

    override fun getCastPreview(response: ContentDetailResponse): String {
        return currentEpg?.cast?.let {
            // Shows the first three cast names after the localized label, as in "Label: A, B, C".
            // An empty cast list still produces the label and the colon.
            context.resources.getString(StringResources.castLabel) + ": " + it.take(3).joinToString(", ")
        } ?: ""
    }

    override fun toProgress(response: ContentDetailResponse): ContentProgress? {
        val epg = currentEpg ?: return null
        // Progress is shown only for a live entry; ended and upcoming entries give null.
        if (statusChecker == null || !statusChecker.isLive(epg)) return null

        // Missing start or end times are treated as 0 before they are handed to the formatter.
        val progress = textFormatter.getProgressPercent(epg.startTime ?: 0L, Clock.now(), epg.endTime ?: 0L)
        val timeLeft = textFormatter.formatTimeLeft(epg.startTime ?: 0L, Clock.now())

        return ContentProgress(
            progress = progress,
            progressLabel = timeLeft,
            color = ColorIds.colorLE,
            episodeId = epg.content?.id ?: "",
        )
    }

    /**
     * Returns two badges for a live entry, the live label plus its time range. An ended entry gets
     * the finished label plus remaining-and-time text, and an upcoming entry gets a single
     * day-and-time badge.
     */
    override fun getRecommendations(response: ContentDetailResponse): List<AttrsBadgeComponent> {
        if (statusChecker == null) return emptyList()
        val epgList = response.content?.epg
        // An empty guide list yields no badges even if currentEpg is still set from an earlier
        // response.
        if (epgList == null || epgList.isEmpty()) return emptyList()

        val current = currentEpg ?: return emptyList()
        if (statusChecker.isLive(current)) {
            val liveBadge = AttrsBadgeComponent(context.resources.getString(StringResources.liveLabel), BadgeComponentType.LIVE)
            val liveText = textFormatter.formatRange(current.startTime ?: 0L, current.endTime ?: 0L)
            return listOf(liveBadge, AttrsBadgeComponent(liveText, BadgeComponentType.TIME_SCHEDULE))
        } else if (statusChecker.hasEnded(current)) {
            val remaining = textFormatter.formatRemaining(current.startTime ?: 0L)
            val time = textFormatter.formatTimeOnly(current.startTime ?: 0L)
            val badge = AttrsBadgeComponent(context.resources.getString(StringResources.finishedLabel), BadgeComponentType.FINISHED)
            return listOf(badge, AttrsBadgeComponent("$remaining $time", BadgeComponentType.TIME_SCHEDULE))
        } else {
            val schedule = textFormatter.formatDayAndTime(current.startTime ?: 0L)
            return listOf(AttrsBadgeComponent(schedule, BadgeComponentType.LIVE_FUTURE_SCHEDULE))
        }
    }

    override fun toCastDetails(response: ContentDetailResponse): ContentCastDetails {
        // Cast, synopsis, directors, year, category, rating and descriptors come only from the
        // entry, with no channel fallback. Only the subtitle's type falls back to the channel
        // content.
        val cast = currentEpg?.cast ?: emptyList()
        val synopsis = currentEpg?.description ?: ""
        val directors = currentEpg?.directors ?: emptyList()
        val creators = currentEpg?.content?.let { it.show?.createdBy ?: it.createdBy } ?: emptyList()
        val subtitle = textFormatter.buildSubtitle(
            type = currentEpg?.content?.type ?: currentEpg?.type ?: response.content?.type ?: "",
            duration = currentEpg?.content?.duration ?: ((currentEpg?.endTime ?: 0L) - (currentEpg?.startTime ?: 0L)) / 1000,
            seasons = currentEpg?.content?.seasons?.size,
        ) ?: ""
        val year = currentEpg?.year?.toString() ?: ""
        val category = currentEpg?.genres?.joinToString(", ") ?: ""
        val rating = currentEpg?.rating?.ageClassification ?: ""
        val descriptors = currentEpg?.rating?.contentDescriptor?.joinToString(", ") ?: ""
        return ContentCastDetails(cast, synopsis, directors, creators, subtitle, year, category, rating, descriptors)
    }
}
