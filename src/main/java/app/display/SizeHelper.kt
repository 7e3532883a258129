/*
 * Integer size helpers for percentages, clamping, parsing sizes such as "50%" or "120px", and
 * animating an integer size from a start value to an end value.
 */
package app.display

import android.animation.ValueAnimator
import app.callback.UnaryFunction
import kotlin.Pair

internal object SizeHelper {

    // Percentages outside 0..100 fall back to defaultMax.
    fun percentOf(
        value: Int,
        percent: Int,
        defaultMax: Int
    ): Int {
        // Example: percentOf(200, 150, 50) uses 50 because 150 is out of range, giving 200 * 50 /
        // 100 = 100.
        val effectivePercent = when {
            percent < 0 || percent >= 101 -> {
                defaultMax
            }
            else -> {
                percent
            }
        }
        // Integer division truncates, so percentOf(7, 50, 0) returns 3.
        return value * effectivePercent / 100
    }

    fun clampToMax(value: Int, max: Int, default: Int): Int {
        // A value above max is replaced by default, not by max.
        return if (value > max) {
            default
        } else {
            value
        }
    }

    // Parses values such as "50%" or "120px"; negative values are rejected.
    fun parseSizeValue(data: String): Pair<Int, String>? {
        // Digits, optional spaces, then "%" or "px" in any case. For example " 120PX " gives (120,
        // "px"). Digit strings too long for Int make toInt throw NumberFormatException.
        val regex = Regex("""^-?(\d+)\s*(%|[pP][xX])${'$'}""")
        val result = regex.find(data.trim()) ?: return null
        // The regex accepts a leading minus, so a value like "-5%" matches and then throws here
        // instead of returning null.
        if (data.contains('-')) throw IllegalArgumentException()
        val (valuePart, typePart) = result.destructured
        return Pair(valuePart.toInt(), typePart.lowercase())
    }

    fun animateResize(
        animationSize: AnimationSize,
        duration: Long,
        applyResize: UnaryFunction
    ) {
        val animator = ValueAnimator.ofInt(animationSize.start, animationSize.end)
        animator.duration = duration
        animator.addUpdateListener {
            applyAnimatedValue(applyResize, animationSize, it)
        }
        animator.start()
    }

    private fun applyAnimatedValue(
        applyResize: UnaryFunction,
        animationSize: AnimationSize,
        it: ValueAnimator
    ) {
        // If the animated value is not an Int, the end size is applied instead.
        val animatedValue = it.animatedValue as? Int ?: animationSize.end
        applyResize.invoke(animatedValue)
    }
}
