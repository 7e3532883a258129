/*
 * Picks a color from a theme-keyed map for the app's current theme, falling back to the DEFAULT
 * entry.
 */
package app.theme

import app.logging.ContainerHolder
import com.quanerex.android.everest_canvas.core.theme.Theme
import theme.ThemeProvider

class ThemeColorResolver {

    fun resolveColor(map: Map<Theme, Any>): Int {
        val color = map[Theme.DEFAULT] as Int?
        val appTheme = ThemeProvider.instance.theme
        val colorTheme: Int? = when (appTheme) {
            Theme.YELLOW.appTheme -> map[Theme.YELLOW] as Int?
            Theme.CIAN.appTheme -> map[Theme.CIAN] as Int?
            else -> color
        }
        // Example: with app theme YELLOW and only DEFAULT in the map, DEFAULT is used. With
        // neither entry, an error is recorded and 0 is returned. A non-Int value fails the casts
        // above.
        val localColor = colorTheme ?: color
        if (localColor == null) {
            ContainerHolder.getConfig().recordError(IllegalArgumentException("Theme.DEFAULT in the Map<Theme, Any> should be declared"), emptyMap())
        }
        return localColor ?: 0
    }
}
