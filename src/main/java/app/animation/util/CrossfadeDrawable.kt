package app.animation.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.math.MathUtils

/**
 * A drawable that transitions between two Drawable objects based on a progress value.
 *
 * The start drawable is always drawn in full; the end drawable is drawn on top of it, clipped so that
 * only a portion from the left edge, proportional to the progress, is visible.
 *
 * @param startDrawable The initial Drawable that will be displayed at the beginning.
 * @param endDrawable The Drawable that will be revealed progressively as the progress increases.
 *
 * The effect is controlled by the setProgress(value: Float) method, which accepts a value between 0.0 (start fully visible)
 * and 1.0 (end fully visible). Values outside this range will be clamped.
 */
class CrossfadeDrawable(
    private val startDrawable: Drawable,
    private val endDrawable: Drawable
) : Drawable() {

    /**
     * Starts at 0, so until setProgress is called none of the end drawable is visible.
     */
    private var progress = 0.0f

    /**
     * Bounds at construction may not be final; draw reassigns them, so later bounds changes still
     * take effect.
     */
    init {
        // Initialize the bounds
        startDrawable.bounds = bounds
        endDrawable.bounds = bounds
    }

    /**
     * Sets the progress of the transition.
     *
     * @param value The value between 0.0 (start fully visible) and 1.0 (end fully visible).
     * Values outside this range will be clamped to the nearest extreme.
     */
    fun setProgress(value: Float) {
        progress = MathUtils.clamp(value, 0.0f, 1.0f)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Draw the start drawable
        startDrawable.bounds = bounds
        startDrawable.draw(canvas)

        // Calculate the portion of the end drawable to show
        val endWidth = (bounds.width() * progress).toInt()
        val endRect = Rect(
            bounds.left,
            bounds.top,
            bounds.left + endWidth,
            bounds.bottom
        )

        // Draw the end drawable within the clipped region
        canvas.save()
        canvas.clipRect(endRect)
        // The end drawable keeps full bounds and is only clipped, so it is revealed in place
        // rather than squeezed.
        endDrawable.bounds = bounds
        endDrawable.draw(canvas)
        canvas.restore()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        // Opacity is reported from the start drawable alone, since it always covers the whole
        // area.
        return startDrawable.opacity
    }

    /**
     * Alpha and color filter are applied to both drawables so the two halves stay consistent.
     */
    override fun setAlpha(alpha: Int) {
        startDrawable.alpha = alpha
        endDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        startDrawable.colorFilter = colorFilter
        endDrawable.colorFilter = colorFilter
    }
}
