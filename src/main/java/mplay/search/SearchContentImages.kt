/*
 * Holds optional hero and poster image strings, both null when omitted.
 */
package mplay.search

data class SearchContentImages(
    val hero: String? = null,
    val poster: String? = null
)
