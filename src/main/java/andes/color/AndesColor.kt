package andes.color

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import com.quanerex.android.jaltebex.utils.ColorIdResolver
import com.quanerex.android.jaltebex.utils.isHexColor

class AndesColor {
    var colorId: Int? = null
    val colorRes: Int
    var alpha = 1f
    var hexColor: String? = null

    /**
     * Returns the color for the current [AndesColor] instance. If an [AndesColor] was initialized with
     * a [hexColor] attribute, it will be prioritized returning the color parsed with this string
     * (0 when the string is empty or not a valid color).
     *
     * @param context
     * @return the [Int] ready to be applied to a [View] color.
     */
    fun getColor(context: Context): Int {
        return when {
            // A non-null hexColor always wins, even over colorId; an empty or malformed string
            // yields 0 rather than falling through.
            hexColor != null -> if (hexColor?.isNotEmpty() == true && hexColor?.isHexColor() == true) parseHexColor() else 0
            // Full opacity skips blending, so the resolved color is returned unchanged.
            colorId != null && alpha == 1f -> ColorIdResolver.resolve(
                context,
                colorId!!,
                resolveColorInt(colorRes, context)
            )
            // With alpha below 1, the resolved color is blended toward black by 1 - alpha instead
            // of becoming translucent.
            colorId != null -> ColorUtils.blendARGB(
                ColorIdResolver.resolve(
                    context,
                    colorId!!,
                    resolveColorInt(colorRes, context)
                ),
                Color.BLACK,
                1 - alpha
            )
            alpha == 1f -> resolveColorInt(colorRes, context)
            else -> ColorUtils.blendARGB(resolveColorInt(colorRes, context), Color.BLACK, 1 - alpha)
        }
    }

    fun parseHexColor(): Int {
        return try {
            // Color.parseColor throws IllegalArgumentException on unknown input; this turns it
            // into 0 to match getColor's contract.
            Color.parseColor(hexColor)
        } catch (e: IllegalArgumentException) {
            0
        }
    }

    /**
     * Returns the color for the current [AndesColor] instance. If an [AndesColor] was initialized with
     * a [hexColor] attribute, it will be prioritized returning the color parsed with this string
     * (0 when the string is empty or not a valid color).
     *
     * @param context
     * @return the [Int] ready to be applied to a [View] color, with the alpha set in its initialization.
     */
    fun getColorWithAlpha(context: Context): Int {
        return when {
            // Unlike getColor, alpha here is applied as the color's alpha channel, not as a blend
            // with black.
            hexColor != null -> if (hexColor?.isNotEmpty() == true && hexColor?.isHexColor() == true) ColorUtils.setAlphaComponent(
                parseHexColor(),
                alphaToInt(alpha)
            ) else 0
            colorId != null -> ColorUtils.setAlphaComponent(
                ColorIdResolver.resolve(
                    context,
                    colorId!!,
                    resolveColorInt(colorRes, context)
                ),
                alphaToInt(alpha)
            )
            else -> ColorUtils.setAlphaComponent(resolveColorInt(colorRes, context), alphaToInt(alpha))
        }
    }

    /**
     * Maps alpha in 0..1 to 0..255; e.g. 0.5 gives 127 because toInt truncates.
     */
    fun alphaToInt(alpha: Float) = (255 * alpha).toInt()

    /**
     * True for a resource color or a non-empty hex string; colorId alone does not count.
     */
    fun hasColor() = colorRes != 0 || hexColor.isNullOrEmpty() == false

    fun copyWith(
        hexColor: String? = this.hexColor,
        colorRes: Int = this.colorRes,
        alpha: Float = this.alpha
    ): AndesColor {
        // The copy keeps colorId unless colorRes is changed, in which case it resolves through colorRes only.
        val sourceColorId = if (colorRes == this.colorRes) this.colorId else null
        return AndesColor(colorRes, alpha).apply {
            this.hexColor = hexColor
            this.colorId = sourceColorId
        }
    }

    internal constructor(@ColorRes colorRes: Int, alpha: Float = 1f) {
        this.colorRes = colorRes
        this.alpha = alpha
    }

    /**
     * colorRes is 0 here, so hasColor depends solely on hexColor.
     */
    internal constructor(hexColor: String) {
        this.colorRes = 0
        this.hexColor = hexColor
    }

    internal constructor(colorId: Int, @ColorRes colorRes: Int) {
        this.colorId = colorId
        this.colorRes = colorRes
    }

    companion object {}

    /**
     * Equality and hashCode use only colorRes and alpha; instances differing in hexColor or
     * colorId compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndesColor) return false
        if (colorRes != other.colorRes) return false

        // compareTo makes NaN equal to NaN and keeps 0.0 and -0.0 distinct, consistent with
        // Float.hashCode.
        return alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        var result = colorRes
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndesColor(colorRes=$colorRes, alpha=$alpha)"
    }
}
