/*
 * Paints one circle as a shadow, with a radius of FAB_TO_CONTAINER_RATIO times half the smaller
 * bounds side. The isSelected setter invalidates only when the value changes. draw then picks one
 * of two looks. Selected is a pale tint of the selected color drawn slightly larger with no shadow
 * layer. Idle is a translucent idle color with a blurred shadow layer around it.
 */
package com.quanerex.android.navigation_manager.tabbar.tab

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class FabShadowDrawable(
    private var idleColor: Int,
    private var selectedColor: Int,
) : Drawable() {
    var isSelected = false
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var drawableAlpha = 255

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()

        // Example: bounds of 100x80 give 40 * 0.718 = 28.72.
        val radius = (minOf(bounds.width(), bounds.height()) / 2f) * FAB_TO_CONTAINER_RATIO

        if (isSelected) {
            shadowPaint.color = getSelectedShadowColor(selectedColor)
            // Setting the color resets the alpha, so the base alpha is scaled here. For example,
            // idle alpha 179 with drawableAlpha 128 gives 179*128/255 = 89.
            shadowPaint.alpha = shadowPaint.alpha * drawableAlpha / 255
            // The paint is reused between branches, so the idle branch's shadow layer would
            // otherwise carry over into the selected look.
            shadowPaint.clearShadowLayer()
            canvas.drawCircle(centerX, centerY, radius + SELECTED_SHADOW_SPREAD, shadowPaint)
        } else {
            shadowPaint.color = getIdleShadowColor(idleColor)
            shadowPaint.alpha = shadowPaint.alpha * drawableAlpha / 255
            // The blur is centred with no offset. Its color keeps IDLE_SHADOW_ALPHA and is not
            // scaled by drawableAlpha.
            shadowPaint.setShadowLayer(IDLE_SHADOW_RADIUS, 0f, 0f, getIdleShadowColor(idleColor))
            canvas.drawCircle(centerX, centerY, radius, shadowPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        drawableAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shadowPaint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * This always invalidates, even when the colors are unchanged.
     */
    fun updateColors(newIdleColor: Int, newSelectedColor: Int) {
        idleColor = newIdleColor
        selectedColor = newSelectedColor
        invalidateSelf()
    }

    private fun getIdleShadowColor(baseColor: Int): Int = Color.argb(
        IDLE_SHADOW_ALPHA,
        Color.red(baseColor),
        Color.green(baseColor),
        Color.blue(baseColor),
    )

    /**
     * The hue is kept while saturation and brightness are fixed, so any selected color gives a
     * pale, bright tint of the same hue. HSVToColor returns an opaque color, so the base color's
     * alpha is dropped.
     */
    private fun getSelectedShadowColor(baseColor: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(baseColor, hsv)
        hsv[1] = SELECTED_SHADOW_SATURATION
        hsv[2] = SELECTED_SHADOW_BRIGHTNESS
        return Color.HSVToColor(hsv)
    }

    companion object {
        private const val IDLE_SHADOW_RADIUS = 10f
        private const val IDLE_SHADOW_ALPHA = 179
        private const val SELECTED_SHADOW_SATURATION = 0.15f
        private const val SELECTED_SHADOW_BRIGHTNESS = 0.95f
        private const val SELECTED_SHADOW_SPREAD = 3f
        private const val FAB_TO_CONTAINER_RATIO = 0.718f
    }
}
