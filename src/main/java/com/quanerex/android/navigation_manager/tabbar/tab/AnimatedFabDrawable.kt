/*
 * Draws a filled circle in the idle color sized to half the smaller side of the bounds, with a
 * second circle on top in the selected color whose radius is animated between zero and that full
 * radius. animateToSelected and animateToIdle flip the selected flag and each replaces the running
 * animator with a new one. The new animator's update listener writes currentRadius and
 * invalidates, so draw only reads currentRadius and never looks at the flag. maxRadius is set in
 * onBoundsChange, or in draw as a fallback. While it is still zero, selecting skips the animation
 * and onBoundsChange later fills the circle.
 */
package com.quanerex.android.navigation_manager.tabbar.tab

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * Drawable que maneja la animación de estado del FAB en pestaña central.
 *
 * Crea efectos de color dinámicos con progreso radial para transiciones
 * entre estados idle y seleccionado.
 */
internal class AnimatedFabDrawable(
    private var idleColor: Int,
    private var selectedColor: Int
) : Drawable() {

    private var isSelected = false
    private var animator: ValueAnimator? = null

    private var currentRadius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var drawableAlpha = 255
    private var maxRadius = 0f

    /**
     * Anima el FAB al estado seleccionado.
     * Comenzando desde cero y expandiéndose hasta el radio máximo con color seleccionado.
     */
    fun animateToSelected() {
        // A repeated call in the same state returns here, so an animation already running is not
        // restarted.
        if (isSelected) {
            return
        }

        isSelected = true
        // Cancelling first stops the older listener from overwriting currentRadius while the new
        // animation runs.
        animator?.cancel()

        // When no bounds are known yet, the radius stays at 0. Because isSelected is already true,
        // onBoundsChange sets the full radius once bounds arrive.
        if (maxRadius == 0f) {
            currentRadius = 0f
            invalidateSelf()
            return
        }

        // Growth always starts at 0, not at currentRadius, so selecting during a shrink restarts
        // the circle from the centre.
        val newAnimator = ValueAnimator.ofFloat(0f, maxRadius).apply {
            duration = FAB_ANIMATION_DURATION
            addUpdateListener { animation ->
                currentRadius = animation.animatedValue as Float
                invalidateSelf()
            }
        }

        newAnimator.start()
        animator = newAnimator
    }

    /**
     * Anima el FAB al estado idle.
     * Encogiéndose desde el radio actual hasta cero.
     */
    fun animateToIdle() {
        if (!isSelected) {
            return
        }

        isSelected = false
        animator?.cancel()

        // The shrink starts from the radius currently drawn, so interrupting a grow shrinks
        // smoothly from that point.
        val newAnimator = ValueAnimator.ofFloat(currentRadius, 0f).apply {
            duration = FAB_ANIMATION_DURATION
            addUpdateListener { animation ->
                currentRadius = animation.animatedValue as Float
                invalidateSelf()
            }
        }

        newAnimator.start()
        animator = newAnimator
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        val containerRadius = min(bounds.width(), bounds.height()) / 2f

        // This fallback covers a draw that runs before onBoundsChange has set maxRadius.
        if (maxRadius == 0f) {
            maxRadius = containerRadius
        }

        // Dibuja el círculo idle siempre base
        paint.color = idleColor
        // Setting paint.color resets the alpha, so the color's own alpha is scaled by
        // drawableAlpha afterwards. For example, color alpha 255 with drawableAlpha 128 gives
        // 255*128/255 = 128.
        paint.alpha = (idleColor ushr 24) * drawableAlpha / 255
        canvas.drawCircle(centerX, centerY, containerRadius, paint)

        // Dibuja el círculo expansivo en cualquier tamaño > 0, el estado isSelected es irrelevante
        if (currentRadius > 0f) {
            paint.color = selectedColor
            paint.alpha = (selectedColor ushr 24) * drawableAlpha / 255
            canvas.drawCircle(centerX, centerY, currentRadius, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        drawableAlpha = alpha
        // draw overwrites paint.alpha on every pass, so drawableAlpha is the value that takes
        // effect.
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val containerRadius = min(bounds.width(), bounds.height()) / 2f
        maxRadius = containerRadius

        // This covers selection made before bounds were known: the full circle is shown at once.
        // Otherwise a resize leaves currentRadius unscaled.
        if (isSelected && currentRadius == 0f) {
            currentRadius = containerRadius
            invalidateSelf()
        }
    }

    fun updateColors(newIdleColor: Int, newSelectedColor: Int) {
        // The comparison runs before the fields are overwritten, so invalidation only happens on a
        // real change.
        val colorsChanged = idleColor != newIdleColor || selectedColor != newSelectedColor
        idleColor = newIdleColor
        selectedColor = newSelectedColor

        if (colorsChanged) {
            invalidateSelf()
        }
    }

    /**
     * This stops the animation but keeps isSelected and currentRadius, so the last frame's radius
     * stays drawn.
     */
    fun resetState() {
        animator?.cancel()
        animator = null
        invalidateSelf()
    }

    companion object {
        const val FAB_ANIMATION_DURATION = 300L
    }
}
