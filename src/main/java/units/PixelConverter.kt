package units

import kotlin.math.roundToInt

/** Pixel sizes from density-scaled values, as PageIndicator and DimensionConverter call them. */
object PixelConverter {
    fun toPixels(value: Float): Int = value.roundToInt()
}
