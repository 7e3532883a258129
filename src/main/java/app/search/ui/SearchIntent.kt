/*
 * Actions the search screen sends: accepting or running a query, clearing it, and fetching more
 * results from a given position.
 */
package app.search.ui

sealed class SearchIntent {
    data class AcceptQueryIntent(val query: String) : SearchIntent()

    data class GoSearchIntent(val query: String?, val fromButtons: Boolean) : SearchIntent()

    object ClearIntent : SearchIntent()

    data class SeeMoreResultsIntent(
        val query: String?,
        val nextPosition: Int
    ) : SearchIntent()
}
