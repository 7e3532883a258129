/*
 * Converts a remote carousel response into the presentation Carousel model and runs the conversion
 * inside a data-transformation tracker that records how many source items there were. Each
 * toPresentation call gets one mapper from the injected factory. That mapper is used for the
 * title, pagination, items and filters. Items are mapped concurrently on the default dispatcher
 * and then collected back in their original order. Items that have no content, or that throw while
 * mapping, are dropped.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.CarouselResponse
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselItemDTO
import com.quanerex.android.mplay_tv.app.common.data.model.FiltersResponse
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import carousel.Carousel
import carousel.CarouselContent

class CarouselMapper(
    private val bffInterceptor: CarouselMapperFactory,
) {
    /**
     * Asks a mapper obtained from the factory to pick the poster type; this class keeps nothing
     * between calls.
     */
    fun resolvePosterTypes(rows: String?, subtype: String?): PosterTypes =
        bffInterceptor.createMapper().resolvePosterType(rows, subtype)

    suspend fun toPresentation(
        response: CarouselResponse,
        id: String,
        titleDTO: String? = null,
        url: String? = null,
        posterType: PosterTypes = PosterTypes.UNSPECIFIED,
        position: Int,
        filters: List<FiltersResponse>? = null,
        activityName: String = "unknown",
        fragmentName: String? = null
    ): Carousel {
        // A null item list counts as zero for the tracker's source size.
        val itemCount = response.items?.size ?: 0
        
        return DataTransformationTracker.trackDataTransformation(
            dataType = "carousel",
            sourceSize = itemCount,
            activityName = activityName,
            fragmentName = fragmentName
        ) {
            // This single mapper instance is handed to every step below, including each concurrent
            // item coroutine.
            val interceptor = bffInterceptor.createMapper()

            val title = with(interceptor) { response.mapText(titleDTO) }
            val pagination = with(interceptor) { response.mapPagination() }
            // A null item list gives an empty content list through orEmpty.
            val content = response.items?.toPresentationItems(
                carouselType = posterType,
                titleCarousel = title,
                position = position,
                carouselName = id,
                carouselId = id,
                interceptor = interceptor
            ).orEmpty()
            val newFilters = with(interceptor) { response.mapFilters(filters) }

            // filters keeps only the non-null ids of the mapped filters and stays null when the
            // filter mapping returns null; the raw url is stored as userFilters.
            Carousel(
                type = posterType,
                title = title,
                pagination = pagination,
                content = content,
                id = id,
                filters = newFilters?.mapNotNull { it.id },
                userFilters = url,
                pivot = response.pivot,
                position = position
            )
        }
    }

    /**
     * Null carousel name, title and id become empty strings before they reach
     * carouselMapperToPresentation, together with the item's progress.
     */
    private suspend fun CarouselContentDTO.toPresentationContent(
        carouselType: PosterTypes,
        progress: ProgressDTO?,
        titleCarousel: String?,
        position: Int,
        carouselName: String?,
        carouselId: String?,
        interceptor: CarouselMapper2,
    ) = carouselMapperToPresentation(
        this,
        carouselType,
        carouselName.orEmpty(),
        titleCarousel.orEmpty(),
        position,
        carouselId.orEmpty(),
        progress,
        interceptor,
    )

    private suspend fun List<CarouselItemDTO>.toPresentationItems(
        carouselType: PosterTypes,
        titleCarousel: String?,
        position: Int,
        carouselName: String?,
        carouselId: String?,
        interceptor: CarouselMapper2,
    ) = coroutineScope {
        // Each item is paired with its index and started as its own async task, and coroutineScope
        // waits for all of them. For example, items [a, b, c] where b throws give [a', c'].
        mapIndexed { index, item ->
            index to async(Dispatchers.Default) {
                // An item that fails to map is skipped
                try {
                    // An item with null content gives null and is dropped in the same way as a
                    // failed one.
                    item.content
                        ?.toPresentationContent(
                            carouselType = carouselType,
                            progress = item.progress,
                            titleCarousel = titleCarousel,
                            position = position,
                            carouselName = carouselName,
                            carouselId = carouselId,
                            interceptor = interceptor
                        )
                } catch (e: Throwable) {
                    // Returning null here keeps the failure from propagating out of async, which
                    // would otherwise cancel the sibling tasks and the whole scope.
                    null
                }
            }
        }
            // Keeps the items in their original order
            .sortedBy { it.first }
            .mapNotNull { (_, deferred) -> deferred.await() }
    }
}
