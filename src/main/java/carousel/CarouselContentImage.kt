/*
 * Holds the hero and poster image values of one item.
 */
package carousel

/**
 * Both are nullable but have no default, so each must be passed.
 */
data class CarouselContentImage(
    val hero: String?,
    val poster: String?
)
