/*
 * Turns a carousel content DTO into the pieces a carousel card shows: images, a restriction pill,
 * buttons, progress, ranking, labels and column span. The mappers are extension functions on
 * CarouselContentDTO declared inside the class, so they can use the injected context, formatter
 * and restriction resolver. Restrictions resolve from the DTO's restrictedBy list through the
 * resolver, and that result drives the pill and the restriction tags. Image URLs resolve
 * concurrently inside a suspending call, so mapContent must run in a coroutine.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content

import android.content.Context
import app.ui.button.MPlayButtonAttrs
import carousel.CarouselContentImage
import carousel.CarouselContentPill
import carousel.CarouselContentProgress
import carousel.CarouselContentRanking
import carousel.CarouselRawData
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentRankingDTO
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.pill.PillType
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.format.ContentTextFormatter
import app.content.mapping.resolveImageUrl
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import app.uicomponents.poster.PosterTypeMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.resources.StringResources
import app.restrictions.RestrictedInformationResolver

/**
 * Most mappers are open, so a subclass can override how individual card fields are derived while
 * reusing the private helpers.
 */
open class CarouselContentBFFInterceptor(
    val context: Context,
    val textFormatter: ContentTextFormatter,
    private val restricted: RestrictedInformationResolver,
    private val interpreter: PosterTypeMapper
) {

    /**
     * A missing genres list becomes empty and a missing type becomes an empty string before the
     * formatter builds the detail line.
     */
    open fun CarouselContentDTO.formatMetadata(): String =
        textFormatter.buildDetailLine(genres ?: emptyList(), year, type ?: "", duration, seasons)

    open fun CarouselContentDTO.getTitle(): String? = title

    open fun CarouselContentDTO.getTypeName(): String? = type

    open fun CarouselContentDTO.isFeatured(): Boolean = false

    /**
     * Only the two NBCU restriction types produce a pill, and all other types give null. Because
     * the when is an expression over the enum, any new RestrictedInformationType entry must be
     * given a branch here.
     */
    private fun buildRestrictedPill(type: RestrictedInformationType, posterType: PosterTypes): CarouselContentPill? =
        when (type) {
            RestrictedInformationType.NBCU_NOT_LOGGED,
            RestrictedInformationType.NBCU_BLOCK ->
                CarouselContentPill(
                    text = restrictedPillText(posterType),
                    type = PillType.RESTRICTED
                )

            RestrictedInformationType.NOT_LOGGED,
            RestrictedInformationType.NOT_ATP_MLB,
            RestrictedInformationType.UNDER_AGE_BLOCK -> null
        }

    private fun CarouselContentRankingDTO.toRanking(): CarouselContentRanking = CarouselContentRanking(
        ageClassification = ageClassification,
        contentDescriptor = contentDescriptor
    )

    /**
     * The hero and poster URLs are resolved in two parallel async blocks within one
     * coroutineScope. If either one throws, the scope cancels the other and rethrows. The hero
     * always uses PREVIEW at resolution F, while the poster's image type depends on posterType and
     * uses resolution C.
     */
    private suspend fun List<ImagesDTO>.toPresentation(
        posterType: PosterTypes,
        contentType: ContentTypes
    ): CarouselContentImage? = coroutineScope {
        val horizontalDeferred = async {
            resolveImageUrl(MPlayImageType.PREVIEW, contentType, MPlayImagesResolution.F)
        }
        val verticalDeferred = async {
            resolveImageUrl(imageTypeFor(posterType), contentType, MPlayImagesResolution.C)
        }
        CarouselContentImage(
            hero = horizontalDeferred.await(),
            poster = verticalDeferred.await()
        )
    }

    open fun CarouselContentDTO.getSubItems(): List<AttrsBadgeComponent> = emptyList()

    fun CarouselContentDTO.getDisplayTitle(progress: ProgressDTO?): String? {
        // This parses type ?: "" rather than type, so a missing type is never passed as null here,
        // unlike getContentType.
        val contentType = textFormatter.parseContentType(type ?: "")
        // For a SHOW, the progress episode's id is preferred and contentId is the fallback. Any
        // other type uses contentId, which may itself be null.
        return if (contentType == ContentTypes.SHOW) {
            progress?.episode?.id ?: contentId
        } else {
            contentId
        }
    }

    open fun CarouselContentDTO.getContentType(): ContentTypes =
        textFormatter.parseContentType(type) ?: ContentTypes.MOVIE

    open fun CarouselContentDTO.getSubtitle(progress: ProgressDTO?): String? =
        progress?.episode?.description ?: description

    fun CarouselContentDTO.getColumnSpan(carouselType: PosterTypes, progress: ProgressDTO?): Int =
        when {
            // The episode check must come first. For example, KEEP_WATCHING with an episode gives
            // 2, KEEP_WATCHING without one gives 3, and every other carousel type gives 4.
            carouselType == PosterTypes.KEEP_WATCHING && progress?.episode != null -> 2
            carouselType == PosterTypes.KEEP_WATCHING -> 3
            else -> 4
        }

    /**
     * The label exists only when progress carries an episode. For example, seasonIndex 1, index 3
     * and title Pilot give "T1:E3 | Pilot".
     */
    open fun CarouselContentDTO.getEpisodeLabel(progress: ProgressDTO?): String? =
        progress?.episode?.let { episode ->
            val seasonIndex = episode.seasonIndex
            val episodeIndex = episode.index
            val title = episode.title
            "T$seasonIndex:E$episodeIndex | $title"
        }

    fun CarouselContentDTO.isMainSlider(carouselType: PosterTypes): Boolean =
        carouselType == PosterTypes.MAIN_SLIDER

    fun CarouselContentDTO.getNothing(): Nothing? = null

    fun CarouselContentDTO.getImages(): List<String>? = highlights

    fun CarouselContentDTO.getContentId(): String = contentId ?: ""

    /**
     * This is null when the DTO has no images. Otherwise the images are resolved with the parsed
     * content type, which falls back to MOVIE.
     */
    open suspend fun CarouselContentDTO.mapContent(posterType: PosterTypes): CarouselContentImage? =
        images?.toPresentation(posterType, getContentType())

    fun CarouselContentDTO.buildRestriction(inCarouselType: PosterTypes): CarouselContentPill? {
        // This is null when the resolver finds no restriction in restrictedBy, and then no pill is
        // built.
        val privoLix = getRestrictedInformation()
        return privoLix?.let { info -> buildRestrictedPill(info, inCarouselType) }
    }

    // Premium carousels show the restricted pill without a label
    private fun restrictedPillText(posterType: PosterTypes): String? =
        if (posterType != PosterTypes.PREMIUM) {
            context.resources.getString(StringResources.restrictedPillLabel)
        } else {
            null
        }

    /**
     * Four carousel types take a horizontal poster, and every other type falls through to a
     * vertical poster.
     */
    private fun imageTypeFor(posterType: PosterTypes): MPlayImageType = when (posterType) {
        PosterTypes.KEEP_WATCHING,
        PosterTypes.HORIZONTAL,
        PosterTypes.LIVE_CHANNELS,
        PosterTypes.PREMIUM -> MPlayImageType.HORIZONTAL_POSTER

        else -> MPlayImageType.VERTICAL_POSTER
    }

    open fun CarouselContentDTO.createPlayButton(provider: String?, carouselType: PosterTypes): MPlayButtonAttrs? {
        return buildPlayButton(provider, carouselType)
    }

    private fun CarouselContentDTO.buildPlayButton(
        provider: String?,
        posterType: PosterTypes
    ): MPlayButtonAttrs? {
        // Play buttons appear only on the main slider.
        if (posterType != PosterTypes.MAIN_SLIDER) return null

        val hasRestrictions = restrictedBy?.isNotEmpty() == true
        // A SHOW, or content with at least one restriction entry, gets no play button. A null
        // restrictedBy counts as unrestricted.
        if (type == "SHOW" || hasRestrictions) return null

        // A provider containing NBCU selects the NBCU label. A null provider, or any other value,
        // falls back to the standard play label.
        val buttonText = provider?.takeIf { it.contains("NBCU") }
            ?.let { StringResources.nbcuPlayButtonLabel }
            ?: StringResources.playButtonLabel

        return MPlayButtonAttrs(
            label = buttonText,
            leftIcon = "ic_play",
            type = MPlayButtonType.PRIMARY
        )
    }

    open fun CarouselContentDTO.buildProgress(
        progress: ProgressDTO?,
        carouselType: PosterTypes
    ): CarouselContentProgress? {
        // The total prefers the content duration, then the episode duration, then 0. Without
        // progress the result is null, even though elapsed and total are computed.
        val elapsed = progress?.elapsedSeconds ?: 0L
        val total = duration ?: progress?.episode?.duration ?: 0L
        return if (progress != null) buildProgressInfo(elapsed, total) else null
    }

    // The percentage is only shown once at least 20 units have elapsed
    private fun buildProgressInfo(elapsed: Long, total: Long): CarouselContentProgress = CarouselContentProgress(
        progress = if (elapsed >= 20L) {
            // For example, elapsed 19 leaves progress null but still produces the remaining-time
            // label, while elapsed 20 also yields a percentage.
            textFormatter.getPercent(elapsed, total)
        } else {
            null
        },
        progressLabel = textFormatter.formatRemainingMs(elapsed, total)
    )

    open fun CarouselContentDTO.getRanking(): CarouselContentRanking? =
        rating?.toRanking()

    /**
     * The list holds only the resolved restriction's id, or is empty when nothing resolves.
     */
    open fun CarouselContentDTO.buildRestrictionTags(carouselType: PosterTypes): CarouselRawData =
        CarouselRawData(
            restrictionList = restricted
                .getRestrictedInformation(restrictedBy ?: emptyList())
                ?.let { listOf(it.id) }
                .orEmpty()
        )

    /**
     * A null restrictedBy is passed to the resolver as an empty list.
     */
    fun CarouselContentDTO.getRestrictedInformation(): RestrictedInformationType? =
        restricted.getRestrictedInformation(restrictedBy ?: emptyList())

    open fun CarouselContentDTO.getMainSliderButton(carouselType: PosterTypes): MPlayButtonAttrs? {
        // Only the main slider gets this button, and unlike the play button it carries no icon.
        if (carouselType != PosterTypes.MAIN_SLIDER) return null
        return MPlayButtonAttrs(
            label = StringResources.mainSliderButtonLabel,
            type = MPlayButtonType.PRIMARY
        )
    }

}
