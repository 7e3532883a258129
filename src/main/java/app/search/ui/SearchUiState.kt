package app.search.ui

import mplay.search.SearchResultInfo
import mvi.UiEvent

sealed class SearchUiState : UiEvent {
    object LoadingUiState : SearchUiState()

    /**
     * Fields are var, so copies taken with copy() can be changed after emission.
     */
    data class ShowContentUiState(
        var results: SearchResultInfo,
        var suggestions: List<Any?>
    ) : SearchUiState()

    object EmptyUiState : SearchUiState()

    data class ErrorUiState(val error: Throwable) : SearchUiState()
}
