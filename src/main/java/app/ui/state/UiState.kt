package app.ui.state

import carousel.Carousel
import app.strategy.UiEvent

/**
 * Screen states: default, loading, error, showing a SelreTix carousel, or reloading from a new
 * start time.
 */
sealed class UiState : UiEvent {
    data object DefaultUiState : UiState()
    data class ShowSelreTixUiState(
        val selreTix: Carousel
    ) : UiState()

    data class ReloadUiState(val newStartTime: Long) : UiState()
    data object LoadingUiState : UiState()
    data object ErrorUiState : UiState()
}
