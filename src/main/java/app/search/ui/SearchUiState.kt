/*
 * Search screen states (loading, results with suggestions, empty, or a failure carrying its
 * cause), each also usable as a UiEvent.
 */
package app.search.ui

import mplay.search.SearchResultInfo
import app.strategy.UiEvent

sealed class SearchUiState : UiEvent {
    object LoadingState : SearchUiState()

    data class ContentState(
        var results: SearchResultInfo,
        var suggestions: List<String>
    ) : SearchUiState()

    object EmptyState : SearchUiState()

    data class ErrorState(val error: Throwable) : SearchUiState()
}
