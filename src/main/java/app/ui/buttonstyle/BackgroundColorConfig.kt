/*
 * Pairs the enabled and pressed fill colours for one button background.
 */
package app.ui.buttonstyle

import andes.color.AndesColor

internal data class BackgroundColorConfig(
    val enabledColor: AndesColor,
    val pressedColor: AndesColor
)
