/*
 * Pairs a filter id with an untyped values list; both are nullable, without defaults.
 */
package carousel

data class CarouselFilters(
    val id: String?,
    val values: List<*>?,
)
