/*
 * Represents screen states, and each state is also a UiEvent. Content carries the user's login
 * status together with a restriction classification.
 */
package app.state5

import app.restriction.RestrictionClassification
import app.strategy.UiEvent

sealed class UiState : UiEvent {
    object Loading : UiState()
    data class Error(val error: Throwable) : UiState()
    object Empty : UiState()
    data class Content(val isLogged: Boolean, val model: RestrictionClassification) : UiState()
}
