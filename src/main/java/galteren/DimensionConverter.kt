package galteren

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Sizes of the TV screens in pixels: dp values through the display density, percent values as a
 * share of the screen's width or height. Written from its callers, which name the same two
 * conversions in several ways.
 */
object DimensionConverter {

    fun dpToPx(dp: Int, context: Context?): Int = context?.let {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), it.resources.displayMetrics).roundToInt()
    } ?: dp

    /**
     * This form and toPixels scale by the screen's height, a hundredth of it per unit (the dp
     * forms take the dp first): their callers size an episode card (85 x 17) and a QR code (21)
     * with them, sizes that only read as shares of a TV's screen.
     */
    fun dpToPx(context: Context?, units: Int): Int = heightPercent(context, units)

    fun dpToPixel(dp: Int, context: Context?): Int = dpToPx(dp, context)

    fun toPixels(context: Context?, units: Int): Int = heightPercent(context, units)

    /** Percent of the screen's width. */
    fun percentToPx(context: Context?, percent: Int): Int = widthPercent(context, percent)

    fun calculateWidth(context: Context?, percent: Int): Int = widthPercent(context, percent)

    fun calculateHeight(context: Context?, percent: Int): Int = heightPercent(context, percent)

    fun convertWidth(context: Context?, percent: Int): Int = widthPercent(context, percent)

    fun convertHeight(context: Context?, percent: Int): Int = heightPercent(context, percent)

    fun scaledWidth(context: Context?, percent: Int): Int = widthPercent(context, percent)

    fun scaledHeight(context: Context?, percent: Int): Int = heightPercent(context, percent)

    fun toWidthPixels(context: Context?, percent: Int): Int = widthPercent(context, percent)

    fun toHeightPixels(context: Context?, percent: Int): Int = heightPercent(context, percent)

    private fun widthPercent(context: Context?, percent: Int): Int =
        ((context?.resources?.displayMetrics?.widthPixels ?: 0) * percent) / 100

    private fun heightPercent(context: Context?, percent: Int): Int =
        ((context?.resources?.displayMetrics?.heightPixels ?: 0) * percent) / 100
}
