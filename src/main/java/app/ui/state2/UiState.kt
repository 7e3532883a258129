/*
 * UI states that are also UiEvent values. Only ShowUiState carries data, a mutable timestamp that
 * may be null.
 */
package app.ui.state2

import app.strategy.UiEvent

sealed class UiState : UiEvent {

    object IdleState : UiState()

    data class ShowUiState(var timestamp: String?) : UiState()

    data object HideUiState : UiState()

    data object LoadingPauseAdComponentUiState : UiState()
}
