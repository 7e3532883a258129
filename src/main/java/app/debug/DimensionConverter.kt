/*
 * Converts dp to pixels using the screen's physical horizontal dpi over the default 160 dpi, and
 * hands the float to PixelConverter.
 */
package app.debug

import android.util.DisplayMetrics
import units.PixelConverter

object DimensionConverter {

    fun dpToPixels(displayMetrics: DisplayMetrics, dp: Int): Int {
        return PixelConverter.toPixels(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }
}
