/*
 * Carries one search hit: an id plus optional images, pill, badge, start time and restrictions.
 */
package mplay.search

data class SearchContent(
    val id: String,
    val images: SearchContentImages?,
    val pill: SearchContentPill?,
    val epg: PosterBadge?,
    val startTime: Long?,
    val restrictedBy: List<String>?
)
