/*
 * Bundles the search hits with a flag saying whether exact results exist.
 */
package mplay.search

data class SearchResultInfo(
    val hasExactResults: Boolean,
    val contents: List<SearchContent>
)
