package theme

import app.resources.ColorIds

/**
 * Colours shared by the themes.
 */
object ThemeColors {
    /** The shared progress colour, the one AttrsProgressBarComponent falls back to. */
    val DEFAULT_COLOR: Int get() = ColorIds.progressColor
}
