/*
 * Models three separate state sets in one sealed UiEvent hierarchy: the main hero, carousels
 * addressed by id, and a single carousel. Each set has a starting, loading, error and content
 * state, so a when over one branch can be exhaustive.
 */
package app.carousel.state

import app.strategy.UiEvent
import carousel.Carousel

sealed class CarouselUiState : UiEvent {
    /* Main Hero */
    sealed class MainHeroUiState : CarouselUiState() {
        object MainHeroInitialUiState : MainHeroUiState()
        object MainHeroLoadingUiState : MainHeroUiState()
        data class MainHeroShownUiState(val response: Carousel) : MainHeroUiState()
        data class MainHeroErrorUiState(val error: Throwable) : MainHeroUiState()
    }

    /* Carousel List */
    sealed class IdentifiedUiState(open val id: String) : CarouselUiState() {
        data class IdentifiedDefaultUiState(override val id: String = "") : IdentifiedUiState(id)
        data class LoadingIdentifiedUiState(override val id: String) : IdentifiedUiState(id)
        /**
         * position is nullable, so an empty state may arrive without one.
         */
        data class EmptyIdentifiedUiState(override val id: String, val position: Int?) :
            IdentifiedUiState(id)

        data class ErrorIdentifiedUiState(override val id: String, val error: Throwable) :
            IdentifiedUiState(id)

        data class ShowCarouselIdentifiedUiState(
            override val id: String,
            val carousel: Carousel,
        ) : IdentifiedUiState(id)
    }

    /* Carousel */
    sealed class CarouselState : CarouselUiState() {
        data object CarouselDefaultState : CarouselState()
        data object CarouselLoadingState : CarouselState()
        /**
         * Unlike EmptyIdentifiedUiState, this empty state still carries the Carousel response.
         */
        data class CarouselEmptyState(val response: Carousel) : CarouselState()
        data class CarouselErrorState(val error: Throwable) : CarouselState()
        data class CarouselUpdatedState(
            val response: Carousel,
        ) : CarouselState()
    }
}
