/*
 * Snapshot of list state: the last selection, the last processed carousel, a loaded flag and two
 * untyped lists.
 */
package carousel

data class CarouselListData(
    val lastSelectedItem: Any?,
    val lastSelectedItemPosition: Int?,
    val lastProcessedCarousel: Int,
    val allCarouselsAreLoaded: Boolean,
    val carouselPositions: List<*>,
    val processedCarouselIndexes: List<*>
)
