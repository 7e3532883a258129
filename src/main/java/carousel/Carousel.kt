/*
 * Describes one carousel row: its poster type, title, optional pagination, its items and its
 * position data.
 */
package carousel

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

/**
 * Only type, id and position must be given; id, position, filters and userFilters are var, so a
 * row's equals and hashCode follow their current values.
 */
data class Carousel(
    val type: PosterTypes,
    val title: String = "",
    val pagination: Pagination? = null,
    val content: List<CarouselContent> = listOf(),
    var id: String,
    var position: Int,
    var filters: List<String>? = null,
    var userFilters: String? = null,
    val pivot: String? = null
)
