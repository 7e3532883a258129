package app.search.ui

import app.strategy.UiEvent
import mplay.search.SearchResultInfo

/**
 * One-off events of the search screen, as SearchViewModel sends them and SearchFragment acts on
 * them: results of a typed query, a further page, suggestions or the user's history.
 */
sealed class SearchEffect : UiEvent {
    object Loading : SearchEffect()

    data class ResultsReplaced(val results: SearchResultInfo) : SearchEffect()

    data class SearchError(val error: Throwable) : SearchEffect()

    object LoadingMore : SearchEffect()

    data class MoreResultsLoaded(val results: SearchResultInfo) : SearchEffect()

    data class LoadMoreError(val error: Throwable) : SearchEffect()

    object SuggestionsLoading : SearchEffect()

    data class SuggestionsLoaded(val suggestions: List<String>) : SearchEffect()

    data class UserHistoryLoaded(val history: List<String>) : SearchEffect()

    data class UserHistoryError(val error: Throwable) : SearchEffect()
}
