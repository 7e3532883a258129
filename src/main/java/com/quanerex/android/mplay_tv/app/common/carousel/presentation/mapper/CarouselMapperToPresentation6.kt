package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

@Suppress("LongParameterList")
private suspend fun CarouselMapper.carouselMapperToPresentation(
    content: CarouselContentDTO,
    carouselType: PosterTypes,
    carouselName: String,
    titleCarousel: String,
    position: Int,
    carouselId: String,
    progress: ProgressDTO?,
): CarouselContent? {
    // The interceptor is built per item from its own DTO, so each content can get a different
    // resolution strategy.
    val interceptor = createContentInterceptor(content)
    // el interceptor puede descartar el contenido
    if (interceptor.isFeatured(content)) {
        // Returning null drops this item from the carousel, and none of the resolvers below run
        // for it.
        return null
    }

    // These two values are resolved once, in sequence, before the concurrent block, so they are
    // ready before any async work starts.
    val contentType = interceptor.getContentType(content)
    val restrictedInformation = interceptor.getRestrictedInformation(content)

    // mapeo en paralelo
    return coroutineScope {
        // The children inherit the caller's dispatcher. On a single-threaded dispatcher they only
        // interleave at suspension points and do not run in parallel.
        val idDef = async { resolveId(interceptor, content) }
        val typeDef = async { resolveType(interceptor, content) }
        val titleDef = async { resolveTitle(interceptor, content) }
        // Only the resolvers that take progress can vary with it. With a null progress they get
        // null as well.
        val episodeTitleDef = async { resolveEpisodeTitle(interceptor, content, progress) }
        val descriptionDef = async { resolveDescription(interceptor, content, progress) }
        val contentIdDef = async { resolveContentId(interceptor, content, progress) }
        val subtitleDef = async { resolveSubtitle(interceptor, content) }
        val imagesDef = async { resolveImages(interceptor, content, carouselType) }
        val ratingDef = async { resolveRating(interceptor, content) }
        val highlightsDef = async { resolveHighlights(interceptor, content) }
        val highlightDef = async { resolveHighlight(interceptor, content) }
        val badgesDef = async { resolveBadges(interceptor, content) }
        val contentProgressDef = async { resolveContentProgress(interceptor, content, progress, carouselType) }
        val primaryButtonDef = async { resolvePrimaryButton(interceptor, content, carouselType) }
        val secondaryButtonDef = async { resolveSecondaryButton(interceptor, content, carouselType) }
        val descriptionMaxLinesDef = async { resolveDescriptionMaxLines(interceptor, content, carouselType, progress) }
        val focusHeroDef = async { resolveFocusHero(interceptor, content, carouselType) }
        val pillDef = async { resolvePill(interceptor, content, carouselType) }
        val rawDataDef = async { resolveRawData(interceptor, content, carouselType) }

        // The await order here does not change the result, because every deferred was already
        // started above.
        CarouselContent(
            id = contentIdDef.await(),
            sourceId = typeDef.await(),
            contentType = contentType,
            carouselType = carouselType,
            carouselName = carouselName,
            carouselTitle = titleCarousel,
            position = position,
            carouselId = carouselId,
            title = titleDef.await(),
            episodeTitle = episodeTitleDef.await(),
            description = descriptionDef.await(),
            type = idDef.await(),
            subtitle = subtitleDef.await(),
            images = imagesDef.await(),
            ranking = ratingDef.await(),
            bullet = highlightsDef.await(),
            restrictedInformation = restrictedInformation,
            progress = contentProgressDef.await(),
            contentId = content.getContentId(),
            mediumId = highlightDef.await(),
            itemStatus = badgesDef.await(),
            primaryButtonAttrs = primaryButtonDef.await(),
            secondaryButtonAttrs = secondaryButtonDef.await(),
            descriptionMaxLines = descriptionMaxLinesDef.await(),
            isCardContent = focusHeroDef.await(),
            pill = pillDef.await(),

            rawCarouselContent = rawDataDef.await(),
        )
    }
}
