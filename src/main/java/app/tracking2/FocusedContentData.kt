/*
 * One focused content card: its carousel, positions, content, focus time and carousel filters;
 * ViewPortTrackBuilder turns each record into a viewport card.
 */
package app.tracking2

import carousel.CarouselFilters

data class FocusedContentData(
    val carouselId: String?,
    val carouselName: String?,
    val carouselPosition: Int?,
    val contentId: String?,
    val contentType: String?,
    val contentPosition: Int?,
    val focusTime: Long,
    val contentIdPivot: String?,
    val carouselDimensions: List<CarouselFilters>?
)
