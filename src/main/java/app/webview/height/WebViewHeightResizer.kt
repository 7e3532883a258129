package app.webview.height

import app.display.AnimationSize
import app.display.SizeHelper

import android.util.Size
import android.view.View
import android.view.ViewGroup

import com.quanerex.android.mivitra.pagenativeactions.actions.webview.height.HeightSizeErrors
import com.quanerex.android.mivitra.pagenativeactions.actions.webview.height.Unit

/**
 * Resolves height strings against screenDimension and applies them to a view's layout params.
 */
class WebViewHeightResizer(
    private val screenDimension: Size
) {

    /**
     * Updates the view height, optionally applying an animated transition.
     *
     * @param view The target view to resize.
     * @param targetHeight The final height in pixels.
     * @param isAnimated Whether the transition should be animated.
     * @param animationTime Duration of the animation.
     */
    fun updateHeight(
        view: View,
        targetHeight: Int,
        isAnimated: Boolean,
        animationTime: Int
    ) {
        if (isAnimated) {
            // The animation starts from the view's current measured height.
            animateHeight(view, targetHeight, animationTime.toLong())
        } else {
            setViewHeight(view, targetHeight)
        }
    }

    /**
     * Performs a height animation between the view's current height and [targetHeight].
     *
     * @param view The view to animate.
     * @param targetHeight The ending height in pixels.
     * @param animationTime Animation duration.
     */
    fun animateHeight(view: View, targetHeight: Int, animationTime: Long) {
        SizeHelper.animateResize(
            AnimationSize(view.height, targetHeight),
            animationTime
        ) {
            setViewHeight(view, it as Int)
        }
    }

    /**
     * Parses a size string and converts it to pixels.
     *
     * @param heightSize Raw size string.
     * @return [HeightResult.Success] or a typed [HeightResult.Error].
     */
    fun parseHeight(heightSize: String?): HeightResult {
        // A null input is treated the same as an unparsable one.
        if (heightSize == null) return invalidValueResult()

        return try {
            // The parsed value is truncated to Int; a string that does not parse returns
            // InvalidValue early.
            val spec = SizeHelper.parseSizeValue(heightSize)?.let { (value, unitStr) ->
                toHeightSpec(value.toInt(), unitStr)
            } ?: return invalidValueResult()

            // Percentages are taken of the screen height, e.g. 50 with a screen height of 2000
            // gives 1000 px.
            val pixels = resolveHeight(spec, screenDimension.height)
            HeightResult.Success(pixels)
        } catch (e: Exception) {
            // IllegalArgumentException is reported as a negative-size error; any other failure
            // becomes InvalidValue.
            if (e is IllegalArgumentException) {
                HeightResult.Error(HeightSizeErrors.InvalidByNegativeSize)
            } else {
                invalidValueResult()
            }
        }
    }

    /**
     * Converts a raw string unit into a [HeightSpec].
     */
    fun toHeightSpec(value: Int, unitStr: String): HeightSpec {
        return when (unitStr) {
            Unit.PIXEL.value -> HeightSpec.Pixel(value)
            Unit.PERCENTAGE.value -> HeightSpec.Percentage(value)
            else -> HeightSpec.Pixel(value) // default to pixels
        }
    }

    /**
     * Converts a [HeightSpec] into actual pixels.
     */
    fun resolveHeight(spec: HeightSpec, maxHeight: Int): Int {
        return when (spec) {
            is HeightSpec.Percentage ->
                SizeHelper.percentOf(maxHeight, spec.percentage, 100)

            is HeightSpec.Pixel ->
                SizeHelper.clampToMax(spec.pixels, maxHeight, maxHeight)
        }
    }

    fun invalidValueResult() =
        HeightResult.Error(HeightSizeErrors.InvalidValue)

    /**
     * Applies the specified height to the view immediately.
     *
     * @param view The target view.
     * @param height Final height in pixels.
     */
    fun setViewHeight(view: View, height: Int) {
        // The cast throws if the view has no layout params yet.
        val layoutParams = view.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = height
        // Reassigning the params triggers a new layout pass; changing the height alone would not.
        view.layoutParams = layoutParams
    }
}
