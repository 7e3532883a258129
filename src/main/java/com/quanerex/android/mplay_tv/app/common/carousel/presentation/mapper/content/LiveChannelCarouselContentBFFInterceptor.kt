/*
 * Maps a live channel's carousel content DTO into carousel presentation data, preferring the
 * channel's current EPG entry over the channel's own fields. Each override first finds that entry
 * through findEpg, which asks EpgUtils to pick it from the DTO's epg list. Values are then taken
 * from the entry's content, then from the entry itself, then from the channel. The hero and poster
 * images are resolved concurrently. buildEpgLabel gives both the episode label and the progress
 * label their season/episode text.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content

import android.content.Context
import carousel.CarouselContentImage
import carousel.CarouselContentProgress
import carousel.CarouselContentRanking
import carousel.CarouselRawData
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
import app.utils.contenttype.parseContentType
import app.live.epg.EpgUtils
import app.format.ContentTextFormatter
import app.content.mapping.resolveImageUrl
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.uicomponents.poster.PosterTypeMapper
import app.resources.ColorIds
import app.resources.StringResources
import app.restrictions.RestrictedInformationResolver
import galteren.Clock

class LiveChannelCarouselContentBFFInterceptor(
    context: Context,
    textFormatter: ContentTextFormatter,
    restricted: RestrictedInformationResolver,
    interpreter: PosterTypeMapper,
    private val epgHandler: EpgUtils,
) : CarouselContentBFFInterceptor(context, textFormatter, restricted, interpreter) {

    override fun CarouselContentDTO.getTitle(): String {
        val epg = findEpg(this)
        // Falls back from the entry's show name to the entry name, then the channel name, and ends
        // as an empty string rather than null.
        return epg?.show?.name ?: epg?.name ?: this.name.orEmpty()
    }

    override fun CarouselContentDTO.getSubtitle(progress: ProgressDTO?): String? {
        val epg = findEpg(this)
        return epg?.content?.description ?: epg?.description ?: this.description
    }

    override fun CarouselContentDTO.getEpisodeLabel(progress: ProgressDTO?): String? {
        val epg = findEpg(this)
        return buildEpgLabel(epg, epg?.content?.name ?: epg?.name)
    }

    override suspend fun CarouselContentDTO.mapContent(posterType: PosterTypes): CarouselContentImage {
        val epg = findEpg(this)

        // A missing type becomes an empty string before parsing, and a null parse result means
        // LIVECHANNEL.
        val epgContentType = (epg?.content?.type ?: epg?.type ?: "")
            .parseContentType() ?: ContentTypes.LIVECHANNEL

        val currentImage = epg?.content?.images ?: epg?.images ?: this.images

        // coroutineScope returns only after both async lookups finish. The hero uses the EPG
        // images and parsed type, while the poster always uses the channel's images as
        // LIVECHANNEL.
        return coroutineScope {
            val hero = async {
                currentImage?.resolveImageUrl(MPlayImageType.PREVIEW, epgContentType, MPlayImagesResolution.F)
            }

            val poster = async {
                this@mapContent.images?.resolveImageUrl(MPlayImageType.HORIZONTAL_POSTER, ContentTypes.LIVECHANNEL, MPlayImagesResolution.C)
            }

            CarouselContentImage(
                hero = hero.await(),
                poster = poster.await(),
            )
        }
    }

    override fun CarouselContentDTO.buildProgress(
        progress: ProgressDTO?,
        carouselType: PosterTypes,
    ): CarouselContentProgress? {
        // Without a current entry there is no progress bar, and a missing start or end time counts
        // as 0.
        val epg = findEpg(this) ?: return null
        return CarouselContentProgress(
            progress = textFormatter.getProgressPercent(
                epg.startTime ?: 0L, Clock.now(), epg.endTime ?: 0L,
            ),
            progressLabel = getEpgTitle(epg),
            color = ColorIds.colorLE,
        )
    }

    override fun CarouselContentDTO.getSubItems(): List<AttrsBadgeComponent> {
        // Returns no badges for a null or empty epg list without asking the EPG helper.
        if (this.epg.isNullOrEmpty()) return emptyList()

        val epg = findEpg(this) ?: return emptyList()

        val timeLabel = textFormatter.formatRange(epg.startTime ?: 0L, epg.endTime ?: 0L)

        return listOf(
            AttrsBadgeComponent(context.resources.getString(StringResources.liveLabel), BadgeComponentType.LIVE),
            AttrsBadgeComponent(timeLabel, BadgeComponentType.TIME_SCHEDULE),
        )
    }

    override fun CarouselContentDTO.formatMetadata(): String {
        val epg = findEpg(this)
        val genres = epg?.content?.genres ?: epg?.genres ?: this.genres ?: emptyList()
        val year = epg?.content?.year ?: epg?.year ?: this.year
        val type = epg?.content?.type ?: epg?.type ?: ""
        val seasons = epg?.content?.seasons?.size
        // Without a content duration, uses the entry's end minus start divided by 1000; start
        // 1,000,000 and end 4,600,000 give 3600, and no entry gives 0.
        val duration = epg?.content?.duration
            ?: (((epg?.endTime ?: 0L) - (epg?.startTime ?: 0L)) / 1000)
        return textFormatter.buildDetailLine(genres, year, type, duration, seasons)
    }

    override fun CarouselContentDTO.getContentType() =
        this.type?.parseContentType(this.tags) ?: ContentTypes.LIVECHANNEL

    override fun CarouselContentDTO.getRanking(): CarouselContentRanking {
        val epg = findEpg(this)
        // Rating and descriptors come from the entry first, then the channel, and default to an
        // empty string and an empty list.
        val rating = epg?.rating?.ageClassification ?: this.rating?.ageClassification ?: ""
        val descriptors = epg?.rating?.contentDescriptor ?: this.rating?.contentDescriptor ?: emptyList()
        return CarouselContentRanking(rating, descriptors)
    }

    override fun CarouselContentDTO.buildRestrictionTags(carouselType: PosterTypes): CarouselRawData =
        CarouselRawData(
            restrictionList = this.restrictedBy,
            startTime = findEpg(this)?.startTime,
        )

    override fun CarouselContentDTO.isFeatured(): Boolean =
        this.restrictedBy?.any { it == RestrictedTypes.NBCU_LOCK.value } ?: false

    // Builds "T<season>:E<episode> | <title>" for shows and episodes only.
    private fun buildEpgLabel(epg: EpgDTO?, title: String?): String? {
        epg ?: return null

        // The content's type takes priority, and the entry's type is used only when the content's
        // type is missing or does not parse.
        val type = epg.content?.type?.parseContentType() ?: epg.type?.parseContentType()
        if (type != ContentTypes.SHOW && type != ContentTypes.EPISODE) return null

        val seasonNumber = (epg.content?.seasonIndex ?: epg.season)
        val episodeIndex = (epg.content?.index ?: epg.index)

        // toInt truncates the season; season 2.0, index 5 and title "Pilot" give "T2:E5 | Pilot",
        // and a missing season gives ":E5 | Pilot".
        val seasonLabel = seasonNumber?.let { "T${it.toInt()}" } ?: ""
        val episodeLabel = episodeIndex?.let { ":E$it" } ?: ""
        val titleLabel = title?.let { " | $it" } ?: ""

        // Yields an empty string, not null, for a show or episode with no season, index or title.
        return "$seasonLabel$episodeLabel$titleLabel"
    }

    private fun getEpgTitle(epg: EpgDTO): String? {
        // Only the entry's own type decides whether it is a movie; the content's type is not
        // checked here.
        val isMovie = epg.type?.parseContentType() == ContentTypes.MOVIE
        return if (isMovie) {
            epg.content?.name ?: epg.name
        } else {
            // For non-movies, the title falls back from the entry's show name to the content's
            // show name, then the entry name.
            buildEpgLabel(epg, epg.show?.name ?: epg.content?.show?.name ?: epg.name)
        }
    }

    /**
     * A null epg list returns null without calling the handler.
     */
    private fun findEpg(dto: CarouselContentDTO): EpgDTO? =
        dto.epg?.let { epgHandler.findCurrent(it) }
}
