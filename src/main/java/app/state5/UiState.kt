package app.state5

import app.restriction.RestrictionClassification
import mvi.UiEvent

sealed class UiState : UiEvent {
    object Loading : UiState()
    data class ErrorUiState(val error: Throwable) : UiState()
    object Empty : UiState()
    /**
     * Carries login state alongside the model so rendering can differ for logged-out users.
     */
    data class ShowContentUiState(val isLogged: Boolean, val model: RestrictionClassification) : UiState()
}
