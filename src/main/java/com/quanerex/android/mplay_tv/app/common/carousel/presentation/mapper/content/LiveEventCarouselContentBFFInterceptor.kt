/*
 * Maps a live-event carousel item into its display pieces by overriding the hooks of
 * CarouselContentBFFInterceptor: title, detail line, badges, images, buttons, progress, ranking
 * and restriction data. Most hooks first pick an effective EPG entry, which is the one epgHandler
 * finds as current, or else the next upcoming one. They then read each field from that entry's
 * content, then from the entry, then from the item itself. Whether a current entry exists decides
 * between the live look (live and time badges, play button) and the scheduled look
 * (future-schedule badge). No state is kept, and hooks that need an entry repeat the lookup on
 * every call.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content

import android.content.Context
import android.text.format.DateUtils
import app.ui.button.MPlayButtonAttrs
import carousel.CarouselContentImage
import carousel.CarouselContentProgress
import carousel.CarouselContentRanking
import carousel.CarouselRawData
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import com.quanerex.android.mplay_tv.app.utils.types.RestrictedTypes
import app.utils.contenttype.parseContentType
import app.live.epg.EpgUtils
import app.format.ContentTextFormatter
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.content.mapping.resolveImageUrl
import app.uicomponents.poster.PosterTypeMapper
import app.resources.ColorIds
import app.resources.StringResources
import app.restrictions.RestrictedInformationResolver
import galteren.Clock

class LiveEventCarouselContentBFFInterceptor(
    context: Context,
    textFormatter: ContentTextFormatter,
    restricted: RestrictedInformationResolver,
    interpreter: PosterTypeMapper,
    private val epgHandler: EpgUtils
) : CarouselContentBFFInterceptor(context, textFormatter, restricted, interpreter) {

    /**
     * Returns null without calling epgHandler when the item has no EPG list.
     */
    private fun resolveEpg(
        dto: CarouselContentDTO
    ): EpgDTO? = dto.epg?.let { epgHandler.findCurrent(it) }

    /**
     * Resolves the next upcoming EPG entry, used as fallback when there is no current one.
     */
    fun resolveFallbackEpg(dto: CarouselContentDTO): EpgDTO? = dto.epg?.let { epgHandler.findNextUpcoming(it) }

    /**
     * Movies use the content name, then the entry name. Other types go through buildEpgSubtitle,
     * which returns null unless the type is a show or an episode.
     */
    private fun getEpgTitle(dto: EpgDTO): String? =
        if (dto.type?.parseContentType() == ContentTypes.MOVIE) {
            dto.content?.name ?: dto.name
        } else {
            buildEpgSubtitle(dto, dto.show?.name ?: dto.content?.show?.name ?: dto.name)
        }

    private fun buildEpgSubtitle(dto: EpgDTO?, showName: String?): String? {
        if (dto == null) return null

        val episodeType =
            dto.content?.type?.parseContentType() ?: dto.type?.parseContentType()

        // The type is taken from the entry's content first, then from the entry. Any type other
        // than SHOW or EPISODE yields null.
        if (episodeType != ContentTypes.SHOW && episodeType != ContentTypes.EPISODE) return null

        val season = dto.content?.seasonIndex ?: dto.season
        val episode = dto.content?.index ?: dto.index

        // For example, season 2, episode 5 and show "News" give "T2:E5 | News". With no season
        // this becomes ":E5 | News". With all three parts missing the result is an empty string,
        // not null.
        return (
            (season?.let { "T${it.toInt()}" } ?: "")
                + (episode?.let { ":E$it" } ?: "")
                + (showName?.let { " | $it" } ?: "")
            )
    }

    override fun CarouselContentDTO.formatMetadata(): String {
        val dto = this
        val effective = resolveEpg(dto) ?: resolveFallbackEpg(dto)
        // Duration is the content's duration if present. Otherwise it is (endTime - startTime) in
        // seconds, so start 1,000,000 ms and end 4,600,000 ms give 3600. With no entry at all it
        // is 0. The type never falls back to the item's own type.
        return textFormatter.buildDetailLine(
            genres = effective?.content?.genres ?: effective?.genres ?: dto.genres ?: emptyList(),
            year = effective?.content?.year ?: effective?.year ?: dto.year,
            type = effective?.content?.type ?: effective?.type ?: "",
            duration = effective?.content?.duration
                ?: (((effective?.endTime ?: 0L) - (effective?.startTime ?: 0L)) / DateUtils.SECOND_IN_MILLIS),
            seasons = effective?.content?.seasons?.size
        )
    }

    override fun CarouselContentDTO.getTitle(): String? {
        val dto = this
        val effective = resolveEpg(dto) ?: resolveFallbackEpg(dto)
        // The show name outranks the entry name. The final empty string means this never returns
        // null.
        return effective?.show?.name
            ?: effective?.name
            ?: dto.name
            ?: dto.title
            ?: ""
    }

    override fun CarouselContentDTO.isFeatured(): Boolean {
        val dto = this
        // A null restriction list counts as not featured.
        return dto.restrictedBy?.contains(RestrictedTypes.NBCU_LOCK.value) == true
    }

    override fun CarouselContentDTO.getSubItems(): List<AttrsBadgeComponent> {
        val dto = this
        val epg = resolveEpg(dto)
        // A current entry gives a live badge plus a time-range badge. Missing start or end times
        // are passed as 0.
        if (epg != null) {
            val liveBadge = AttrsBadgeComponent(
                text = context.resources.getString(StringResources.liveBadgeLabel),
                type = BadgeComponentType.LIVE
            )
            val timeBadge = AttrsBadgeComponent(
                text = textFormatter.formatRange(epg.startTime ?: 0, epg.endTime ?: 0),
                type = BadgeComponentType.TIME_SCHEDULE
            )
            return listOf(liveBadge, timeBadge)
        }
        val fallback = resolveFallbackEpg(dto)
        // Reached only when there is no current entry, so a future-schedule badge never appears
        // alongside the live badges.
        if (fallback != null) {
            return listOf(
                AttrsBadgeComponent(
                    text = textFormatter.formatDayAndTime(fallback.startTime ?: 0),
                    type = BadgeComponentType.LIVE_FUTURE_SCHEDULE
                )
            )
        }
        return emptyList()
    }

    override fun CarouselContentDTO.getContentType(): ContentTypes {
        val dto = this
        // Falls back to LIVE_EVENT when the item has no type or parsing returns null.
        return dto.type?.parseContentType(dto.tags) ?: ContentTypes.LIVE_EVENT
    }

    override fun CarouselContentDTO.getSubtitle(progress: ProgressDTO?): String? {
        val dto = this
        val effective = resolveEpg(dto) ?: resolveFallbackEpg(dto)
        return effective?.content?.description ?: effective?.description ?: dto.description
    }

    override fun CarouselContentDTO.getEpisodeLabel(progress: ProgressDTO?): String? {
        val dto = this
        val effective = resolveEpg(dto) ?: resolveFallbackEpg(dto)
        // The name here comes from the content or the entry, unlike getEpgTitle, which prefers
        // show names.
        val showName = effective?.content?.name ?: effective?.name
        return buildEpgSubtitle(effective, showName)
    }

    override suspend fun CarouselContentDTO.mapContent(carouselType: PosterTypes): CarouselContentImage {
        val dto = this
        val resolvedPreview = resolveEpg(dto) ?: resolveFallbackEpg(dto)
        // An empty string is parsed when no type exists, so LIVE_EVENT applies whenever parsing
        // yields null.
        val contentType = (resolvedPreview?.content?.type ?: resolvedPreview?.type ?: "").parseContentType()
            ?: ContentTypes.LIVE_EVENT

        // Takes the first image list that is neither null nor empty, in the order entry content,
        // entry, item.
        val previewImages = listOf(
            resolvedPreview?.content?.images,
            resolvedPreview?.images,
            dto.images
        ).firstOrNull { !it.isNullOrEmpty() }

        // The poster uses only the item's own images, never the EPG images.
        val horizontalPosterImages = dto.images?.takeIf { it.isNotEmpty() }

        // Both URLs resolve concurrently. coroutineScope returns only after both finish, and a
        // failure in either cancels the other and is rethrown.
        return coroutineScope {
            val previewUrlDeferred = async {
                previewImages?.let { images ->
                    images.resolveImageUrl(
                        preferredType = MPlayImageType.PREVIEW,
                        type = contentType,
                        resolution = MPlayImagesResolution.F
                    )
                }
            }

            val horizontalPosterUrlDeferred = async {
                horizontalPosterImages?.let { images ->
                    images.resolveImageUrl(
                        preferredType = MPlayImageType.HORIZONTAL_POSTER,
                        type = ContentTypes.LIVE_EVENT,
                        resolution = MPlayImagesResolution.C
                    )
                }
            }

            CarouselContentImage(
                hero = previewUrlDeferred.await(),
                poster = horizontalPosterUrlDeferred.await()
            )
        }
    }

    override fun CarouselContentDTO.createPlayButton(provider: String?, carouselType: PosterTypes): MPlayButtonAttrs? {
        val dto = this
        // A play button is shown only on the main slider, for unrestricted items that have a
        // current entry. Upcoming entries alone never get one.
        if (carouselType != PosterTypes.MAIN_SLIDER) return null
        if (!dto.restrictedBy.isNullOrEmpty()) return null
        return resolveEpg(dto)?.let {
            MPlayButtonAttrs(
                label = StringResources.playButtonLabel,
                leftIcon = "ic_play",
                type = MPlayButtonType.PRIMARY
            )
        }
    }

    override fun CarouselContentDTO.buildProgress(progress: ProgressDTO?, carouselType: PosterTypes): CarouselContentProgress? {
        val dto = this
        // The main slider never shows progress, and an item with no entry gets none either.
        if (carouselType == PosterTypes.MAIN_SLIDER) return null
        val epg = resolveEpg(dto) ?: resolveFallbackEpg(dto) ?: return null

        // Progress is measured against Clock.now(). When the entry is an upcoming fallback, the
        // current time falls before its start.
        return CarouselContentProgress(
            progress = textFormatter.getProgressPercent(
                startTime = epg.startTime ?: 0L,
                currentTime = Clock.now(),
                endTime = epg.endTime ?: 0L
            ),
            progressLabel = getEpgTitle(epg),
            color = ColorIds.colorLE
        )
    }

    override fun CarouselContentDTO.getRanking(): CarouselContentRanking {
        val dto = this
        val epg = resolveEpg(dto) ?: resolveFallbackEpg(dto)
        // Rating fields prefer the entry over the item. They default to an empty string and an
        // empty list.
        return CarouselContentRanking(
            ageClassification = epg?.rating?.ageClassification
                ?: dto.rating?.ageClassification ?: "",
            contentDescriptor = epg?.rating?.contentDescriptor
                ?: dto.rating?.contentDescriptor ?: emptyList<Any>()
        )
    }

    override fun CarouselContentDTO.buildRestrictionTags(carouselType: PosterTypes): CarouselRawData {
        val dto = this
        val epg = resolveEpg(dto) ?: resolveFallbackEpg(dto)
        // startTime is null when neither a current nor an upcoming entry exists.
        return CarouselRawData(
            restrictionList = dto.restrictedBy,
            startTime = epg?.startTime
        )
    }

    override fun CarouselContentDTO.getMainSliderButton(carouselType: PosterTypes): MPlayButtonAttrs? {
        val dto = this
        if (carouselType != PosterTypes.MAIN_SLIDER) return null
        if (!dto.restrictedBy.isNullOrEmpty()) return null
        // This depends only on an upcoming entry existing, regardless of a current one. So on an
        // unrestricted main-slider item this button and the play button can both be produced.
        return resolveFallbackEpg(dto)?.let {
            MPlayButtonAttrs(
                label = StringResources.scheduledButtonLabel,
                type = MPlayButtonType.PRIMARY
            )
        }
    }
}
