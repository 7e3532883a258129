/*
 * Turns a live-channel carousel item into display text, images, badges, rating and progress for a
 * card. Most values come from the EPG entry that epgSelector picks out of dto.epgs, falling back
 * to the channel's own fields. Each getter calls getCurrentEpg for itself, so no state is shared
 * between calls and they can run in any order. getImages resolves its two image URLs as separate
 * async jobs.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import android.content.Context
import cardinfo.ContentRating
import cardinfo.LiveProgressInfo
import cardinfo.Pair2
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import com.quanerex.android.mplay_tv.app.utils.types.RestrictedTypes
import epgselector.EpgSelector
import formatter.TextFormatter
import imageresolver.ImageUrlResolver
import interpreter.ContentInterpreter
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import restriction.RestrictedChecker
import typeresolver.ContentTypeResolver

class CarouselLiveBFFInterceptor(
    private val context: Context,
    private val textFormatter: TextFormatter,
    restricted: RestrictedChecker,
    interpreter: ContentInterpreter,
    private val epgSelector: EpgSelector?
) : BaseCarouselInterceptor(context, textFormatter, restricted, interpreter) {

    /**
     * Returns null when no selector was injected or the item has no epgs list, so every getter
     * then falls back to channel-level data.
     */
    fun getCurrentEpg(dto: CarouselContentDTO): EpgDTO? =
        if (epgSelector == null) null else dto.epgs?.let { epgSelector.select(it) }

    override fun getTitle(dto: CarouselContentDTO, progress: ProgressDTO?): String? {
        val epg = getCurrentEpg(dto)
        // The show title from the EPG detail wins over the EPG title, which wins over the channel
        // title.
        return epg?.detail?.showTitle
            ?: epg?.title
            ?: dto.title
    }

    override fun getSubtitle(dto: CarouselContentDTO, progress: ProgressDTO?): String? {
        val epg = getCurrentEpg(dto)
        // Null unless the EPG entry is a show or episode, because formatEpisodeLabel rejects every
        // other type.
        return formatEpisodeLabel(
            epg = epg,
            fallback = epg?.detail?.episodeTitle ?: epg?.episodeTitle
        )
    }

    override fun getContentType(dto: CarouselContentDTO): ContentTypes = ContentTypes.LIVECHANNEL

    override fun isRestricted(dto: CarouselContentDTO): Boolean =
        dto.restrictions?.contains(RestrictedTypes.NBCU_LOCK.value) ?: false

    override suspend fun getImages(dto: CarouselContentDTO, types: PosterTypes): Pair2 {
        val epg = getCurrentEpg(dto)
        // With no EPG content type an empty string is resolved; if that or any unknown value
        // resolves to null, LIVECHANNEL is used.
        val contentType = ContentTypeResolver.fromValue(
            epg?.detail?.contentType ?: epg?.contentType ?: ""
        ) ?: ContentTypes.LIVECHANNEL

        // The hero image prefers the EPG's images, but the poster below always uses the channel's
        // own images.
        val epgImages = epg?.detail?.images ?: epg?.images ?: dto.images

        // coroutineScope waits for both async jobs; a null image set gives a null URL in its slot
        // of the pair.
        return coroutineScope {
            val heroUrlDeferred = epgImages?.let {
                async {
                    ImageUrlResolver.resolve(
                        images = it,
                        image = MPlayImageType.PREVIEW,
                        contentType = contentType,
                        resolution = MPlayImagesResolution.F
                    )
                }
            }

            val posterUrlDeferred = dto.images?.let {
                async {
                    ImageUrlResolver.resolve(
                        images = it,
                        image = MPlayImageType.HORIZONTAL_POSTER,
                        contentType = ContentTypes.LIVECHANNEL,
                        resolution = MPlayImagesResolution.C
                    )
                }
            }

            Pair2(heroUrlDeferred?.await(), posterUrlDeferred?.await())
        }
    }

    override fun getBadges(dto: CarouselContentDTO): List<AttrsBadgeComponent> {
        var requireScheduleInfo = false
        // An empty or missing epgs list gives no badges at all, not even the live badge.
        val epg = if (dto.epgs.isNullOrEmpty()) null else getCurrentEpg(dto)
        if (epg != null) {
            requireScheduleInfo = true
        }

        if (!requireScheduleInfo) return emptyList()

        // Missing times are passed to the formatter as 0.
        val startTime = epg?.startTime ?: 0L
        val endTime = epg?.endTime ?: 0L
        val schedulerTime = textFormatter.formatSchedule(startTime, endTime, null)
        return listOf(
            AttrsBadgeComponent(
                context.resources.getString(R.string.mplay_tv_app_live),
                BadgeComponentType.LIVE
            ),
            AttrsBadgeComponent(
                schedulerTime,
                type = BadgeComponentType.TIME_SCHEDULE
            )
        )
    }

    override fun getProgressInfo(dto: CarouselContentDTO, progress: ProgressDTO?): LiveProgressInfo? {
        // Without a current EPG entry no progress bar is shown.
        val epg = getCurrentEpg(dto) ?: return null
        val labelTime = textFormatter.formatRemaining(
            epg.startTime ?: 0L, System.currentTimeMillis(), epg.endTime ?: 0L
        )
        // Only the EPG's own contentType is checked here, not the detail's.
        val isMovie = epg.contentType?.let { ContentTypeResolver.fromValue(it) } == ContentTypes.MOVIE
        val fallbackDescription = if (isMovie) {
            null
        } else {
            epg.content?.description ?: epg.detail?.parent?.episodeTitle ?: epg.episodeTitle
        }
        val labelDescription = if (isMovie) {
            // For movies the episode title is shown as is, with no season or episode prefix.
            epg.detail?.episodeTitle ?: epg.episodeTitle
        } else {
            // For types other than show or episode this is null, since formatEpisodeLabel rejects
            // them.
            formatEpisodeLabel(epg = epg, fallback = fallbackDescription)
        }

        return LiveProgressInfo(
            labelTime,
            labelDescription,
            null,
            R.color.mplay_tv_app_live_red,
            60
        )
    }

    override fun getRating(dto: CarouselContentDTO): ContentRating {
        val epg = getCurrentEpg(dto)
        // Label and descriptors fall back separately, so the label may come from the EPG while the
        // descriptors come from the channel.
        val ratingTitle = epg?.rating?.label ?: dto.ranking?.label ?: ""
        val ratingDescription = epg?.rating?.descriptors ?: dto.ranking?.descriptors ?: emptyList()
        return ContentRating(ratingTitle, ratingDescription)
    }

    override fun getTimeInfo(dto: CarouselContentDTO): String {
        val epg = getCurrentEpg(dto)
        val genres = epg?.detail?.genres ?: epg?.genres ?: dto.genres ?: emptyList()
        val year = epg?.detail?.year ?: epg?.year ?: dto.year
        val contentType = epg?.detail?.contentType ?: epg?.contentType ?: ""
        
        val seasons = epg?.detail?.seasons?.size
        // Without a detail duration the slot length is used, e.g. start 1,000,000 ms and end
        // 4,600,000 ms give 3600 seconds; with no EPG it is 0.
        val durationSeconds = epg?.detail?.durationSeconds ?: ((epg?.endTime ?: 0L) - (epg?.startTime ?: 0L)) / 1000
        
        return textFormatter.formatTimeInfo(
            genres = genres, 
            year = year, 
            contentType = contentType, 
            durationSeconds = durationSeconds,
            numSeasons = seasons
        )
    }

    override fun getDescription(dto: CarouselContentDTO): String {
        val epg = getCurrentEpg(dto)
        // Falls back from the EPG content description to its episode title, then the channel
        // description, then an empty string.
        return epg?.content?.description
            ?: epg?.episodeTitle
            ?: dto.description
            ?: ""
    }

    // Builds a label like "T1:E2 | title"; only shows and episodes get one.
    private fun formatEpisodeLabel(epg: EpgDTO?, fallback: String?): String? {
        epg ?: return null
        val detail = epg.detail
        // The detail's type is tried first; if it is missing or does not resolve, the EPG's own
        // type is used.
        val type = detail?.contentType?.let { ContentTypeResolver.fromValue(it) }
            ?: epg.contentType?.let { ContentTypeResolver.fromValue(it) }

        if (type != ContentTypes.SHOW && type != ContentTypes.EPISODE) {
            return null
        }

        val season = detail?.seasonNumber ?: epg.seasonNumber
        val episode = detail?.episodeNumber ?: epg.episodeNumber
        // toInt drops any fraction, so a season of 1 with episode 2 and fallback "Pilot" gives
        // "T1:E2 | Pilot".
        val seasonLabel = season?.let { "T${it.toInt()}" } ?: ""
        val episodeLabel = episode?.let { ":E$it" } ?: ""
        val title = if (fallback != null) " | $fallback" else ""

        // With no season, no episode and no fallback this returns an empty string, not null.
        return "$seasonLabel$episodeLabel$title"
    }
}
