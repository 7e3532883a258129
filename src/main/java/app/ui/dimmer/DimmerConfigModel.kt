package app.ui.dimmer

import app.resources2.LayoutIds

/**
 * Configuration model for the dimmer overlay.
 *
 * @property dimmerEnabled Indicates whether the dimmer overlay is enabled or not.
 * Default is true.
 * @property alpha Alpha of the dimmer. Default is 0.8f.
 * @property animationDuration Duration of the dimmer animation. Default is 200.
 * @property animationEnabled Flag indicating whether the dimmer is animated.
 * Default is true.
 * @property colorResourceId Optional color resource ID for the dimmer.
 * @property colorHex Optional hexadecimal color string for the dimmer.
 * Default is "#000000".
 */
data class DimmerConfigModel(
  val dimmerEnabled: Boolean = true,
  val alpha: Float = 0.8f,
  val animationDuration: Long = 200,
  val animationEnabled: Boolean = true,
  val colorResourceId: Int? = LayoutIds.layout,
  val colorHex: String? = "#000000"
)
