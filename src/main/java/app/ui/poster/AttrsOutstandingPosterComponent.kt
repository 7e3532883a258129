package app.ui.poster

import app.pill.model.AttrsPillComponent

/**
 * Attributes for an outstanding poster component.
 *
 * @property id Identifier of the component.
 * @property poster Poster of the component.
 * @property highlight Highlight associated with the poster.
 * @property pill Optional pill indicator.
 */
data class AttrsOutstandingPosterComponent(
  val id: String,
  val poster: String,
  val highlight: String,
  val pill: AttrsPillComponent?
)
