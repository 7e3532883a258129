/*
 * Turns one home carousel description into a flow of carousel states by fetching its contents and
 * judging each response. The poster type mapped from the carousel id sets how many items are
 * requested. Responses judged too thin become Empty and are counted by a discard metric, while the
 * rest become Success carrying the response.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.domain

import carousel.CarouselId
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeCarouselDTO
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.monitoring6.MetricsTracker
import app.uicomponents.poster.PosterTypeMapper
import carousel2.CarouselState

class CarouselResponseUseCase(
    private val repository: CarouselDataRepository,
    private val metricsUtils: MetricsTracker,
    private val carouselInterpreter: PosterTypeMapper
) {

    fun execute(carouselInfo: HomeCarouselDTO, request: GroupsBodyRequest): Flow<CarouselState> {
        return flow {
            // A null id falls back to an empty string, which is still queried and shows as
            // "unknown" in the metric.
            val carouselId = carouselInfo.id ?: ""
            val posterType = carouselInfo.id?.let { with(carouselInterpreter) { it.toPosterType() } } ?: PosterTypes.UNSPECIFIED
            val isSpecialCarousel = CarouselId.CAROUSEL_ID_LIST.contains(carouselId)
            // Each response the repository emits is judged separately, so one carousel can move
            // between Empty and Success.
            repository.getCarousel(carouselId, request, posterType.limit).collect { response ->
                val items = response.items.orEmpty()
                // Carousels with fewer than 10 items are dropped unless they are in the exempt list
                if (items.isEmpty() || (!isSpecialCarousel && items.size < 10)) {
                    // Empty always wins for zero items, even for exempt ids; a non-exempt carousel
                    // with 9 items is Empty, while an exempt one with 3 is Success.
                    emit(CarouselState.Empty(carouselId))
                    // Runs only after the collector has handled the Empty emission.
                    recordCarouselDiscardedByMinContent(carouselId)
                } else {
                    emit(CarouselState.Success(response, carouselId))
                }
            }
        }

    }


    private suspend fun recordCarouselDiscardedByMinContent(carouselId: String) {
        // Moves the tracking call onto the IO dispatcher.
        withContext(Dispatchers.IO) {
            val tags = mapOf(
                "carousel_id" to carouselId.ifEmpty { "unknown" }
            )
            metricsUtils.track(
                name = "mplay.androidtv.hub.carousel.discarded.min_content",
                map = tags
            )
        }
    }
}
