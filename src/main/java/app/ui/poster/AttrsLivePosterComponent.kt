package app.ui.poster

import app.pill.model.AttrsPillComponent
import carousel.CarouselContentProgress

/**
 * Attributes for a live poster component.
 *
 * @property id Identifier of the component.
 * @property poster Poster of the component.
 * @property title Title associated with the poster.
 * @property progress Optional progress information for the poster content.
 * @property pill Optional pill indicator.
 * @property schedule Optional schedule.
 */
data class AttrsLivePosterComponent(
  val id: String,
  val poster: String,
  val title: String,
  val progress: CarouselContentProgress?,
  val pill: AttrsPillComponent?,
  val schedule: String?
)
