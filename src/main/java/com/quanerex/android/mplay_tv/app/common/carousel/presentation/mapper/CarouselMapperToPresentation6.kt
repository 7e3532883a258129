/*
 * Turns one carousel content DTO into a presentation CarouselContent, or returns null when the
 * item is dropped. A per-content interceptor from CarouselMapper2 supplies every item-level field.
 * It first decides whether to drop the item, then reads two fields in sequence, and computes the
 * rest as async tasks inside one coroutineScope. The carousel-level arguments (type, name, title,
 * position, id) are copied straight into the result, and the optional progress is handed to the
 * interceptor calls that take it.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The function suspends until every field task has finished. Because coroutineScope waits for all
 * its children, an exception from any interceptor call cancels the sibling tasks and is rethrown
 * to the caller, so no partly filled item is returned.
 */
@Suppress("LongParameterList")
internal suspend fun carouselMapperToPresentation(
    content: CarouselContentDTO,
    carouselType: PosterTypes,
    carouselName: String,
    titleCarousel: String,
    position: Int,
    carouselId: String,
    progress: ProgressDTO?,
    mapper: CarouselMapper2,
): CarouselContent? {
    // The interceptor is picked for each content item, so different DTOs in the same carousel can
    // be mapped by different rules.
    val interceptor = mapper.getInterceptor(content)
    // el interceptor puede descartar el contenido
    if (with(interceptor) { content.isFeatured() }) {
        // When isFeatured returns true, the function returns before any field is computed or any
        // task is started.
        return null
    }

    // These two fields are computed one after the other on the caller's coroutine, before the
    // concurrent block begins.
    val contentType = with(interceptor) { content.getContentType() }
    val restrictedInformation = with(interceptor) { content.getRestrictedInformation() }

    // mapeo en paralelo
    return coroutineScope {
        // Each async starts as soon as it is declared and inherits the scope's context, so whether
        // the calls truly run in parallel depends on the caller's dispatcher. Calls that take
        // progress receive it exactly as passed, including null.
        val idDef = async { interceptor.id(content) }
        val typeDef = async { interceptor.toPresentationType(content) }
        val titleDef = async { interceptor.toPresentationTitle(content) }
        val episodeTitleDef = async { interceptor.episodeTitle(content, progress) }
        val descriptionDef = async { interceptor.description(content, progress) }
        val contentIdDef = async { with(interceptor) { content.getDisplayTitle(progress) } }
        val subtitleDef = async { interceptor.toPresentationSubtitle(content) }
        val imagesDef = async { interceptor.images(content, carouselType) }
        val ratingDef = async { interceptor.toPresentationRating(content) }
        val highlightsDef = async { interceptor.highlights(content) }
        val highlightDef = async { interceptor.highlight(content) }
        val badgesDef = async { with(interceptor) { content.getSubItems() } }
        val contentProgressDef = async { with(interceptor) { content.buildProgress(progress, carouselType) } }
        val primaryButtonDef = async { interceptor.primaryButton(content, carouselType) }
        val secondaryButtonDef = async { interceptor.toPresentationSecondaryButton(content, carouselType) }
        val descriptionMaxLinesDef = async { interceptor.descriptionMaxLines(content, carouselType, progress) }
        val focusHeroDef = async { interceptor.getFocusHero(content, carouselType) }
        val pillDef = async { interceptor.pill(content, carouselType) }
        val rawDataDef = async { interceptor.toPresentationRawData(content, carouselType) }

        // The awaits run in argument order, but every task was already started, so waiting on one
        // does not hold back the others. The id field takes the getDisplayTitle result, with null
        // turned into an empty string. contentId is read directly with getContentId rather than
        // through a task.
        CarouselContent(
            id = contentIdDef.await().orEmpty(),
            type = typeDef.await(),
            contentType = contentType,
            carouselType = carouselType,
            carouselName = carouselName,
            carouselTittle = titleCarousel,
            carouselPosition = position,
            carouselId = carouselId,
            title = titleDef.await(),
            episodeTitle = episodeTitleDef.await(),
            description = descriptionDef.await(),
            subtitle = subtitleDef.await(),
            images = imagesDef.await(),
            rating = ratingDef.await(),
            highlights = highlightsDef.await(),
            restrictedBy = restrictedInformation,
            progress = contentProgressDef.await(),
            contentId = with(interceptor) { content.getContentId() },
            highlight = highlightDef.await(),
            badges = badgesDef.await(),
            primaryButton = primaryButtonDef.await(),
            secondaryButton = secondaryButtonDef.await(),
            descriptionMaxLines = descriptionMaxLinesDef.await(),
            focusHero = focusHeroDef.await(),
            pill = pillDef.await(),

            rawData = rawDataDef.await(),
        )
    }
}
