/*
 * Adds a shimmer animation on top of a layout's content by routing every property to the canvas
 * shimmer object that `getCanvasShimmer()` returns. Each setter writes the new value to that
 * object and passes it back to `applyCanvasShimmer`. Setters that change colour or geometry then
 * also call `updateColors` and/or `updatePositions`. Every getter falls back to 0, 0f or false
 * when no shimmer object exists, and every setter then does nothing to it. A feature flag is read
 * once at construction. It decides whether auto start from XML is honoured and whether visibility
 * changes reach the base class.
 */
package com.quanerex.android.uicomponents.shimmer

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.quanerex.android.everest_canvas.shimmer.CanvasShimmerFrameLayout
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import shimmerresources.Styleable
import java.lang.Math

/**
 * A layout that adds a shimmer animation to any given content.
 */
class ShimmerFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : CanvasShimmerFrameLayout(context, attrs, defStyle) {

    /**
     * Read once here and never again, so a later flag change does not affect an existing view. It
     * is declared above `init`, so it is set before `init` reads it, because property initializers
     * and init blocks run in declaration order.
     */
    private val canvasShimmerEnabled = isCanvasShimmerFlagEnabled()

    /**
     * The angle of the shimmer effect.
     */
    var angle: Int
        get() = getCanvasShimmer()?.getAngle() ?: 0
        set(value) {
            getCanvasShimmer()?.setAngle(value)
            applyCanvasShimmer(getCanvasShimmer())
        }

    /**
     * The alpha of the underlying children in the range of [0..1].
     */
    var baseAlpha: Float
        get() = getCanvasShimmer()?.getBaseColor()?.ushr(24)?.div(255f) ?: 0f
        set(value) {
            // Clamps to [0,1] and scales to 0..255, truncating. It shifts that into the top byte
            // and keeps the low 24 RGB bits of the current base colour. Example: 0.5 gives 127,
            // which becomes 0x7F000000 OR the RGB. The getter reads it back as 127/255 ≈ 0.498, so
            // the value does not round-trip exactly. With 1f the result is a negative Int, which
            // is why the getter uses `ushr` rather than a signed shift.
            getCanvasShimmer()?.setBaseColor(
                Math.min(1f, Math.max(0f, value))
                    .times(255f)
                    .toInt() shl 24 or ((getCanvasShimmer()?.getBaseColor()?.and(0x00FFFFFF)) ?: 0)
            )
            applyCanvasShimmer(getCanvasShimmer())
            // Changing the base colour also needs the colours recomputed; geometry is unchanged.
            getCanvasShimmer()?.updateColors()
        }

    companion object {
        /**
         * Flag key passed to `FeatureFlagChecker` in `isCanvasShimmerFlagEnabled`.
         */
        private const val canvasShimmerFlagKey = "is_enable_canvas_shimmer"
    }

    /**
     * Values are read from `typedArray`. The second array from `obtainAttributes` is only used for
     * the `hasValue` checks, so an attribute absent from XML leaves the shimmer's current setting
     * alone.
     */
    init {
        // Load attributes.
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.shimmerFrameLayout, 0, 0)
        // The `finally` recycles `typedArray` even if reading an attribute throws.
        try {
            // Without XML attributes nothing is applied, and colours and positions are not
            // recomputed here.
            if (attrs != null) {
                val styledAttributes = obtainAttributes(context, attrs)

                if (styledAttributes.hasValue(Styleable.shimmerMaskShape)) {
                    // The fallback is the shimmer's current shape, reached only if the stored
                    // value cannot be read as an Int.
                    val shape = typedArray.getInt(Styleable.shimmerMaskShape, getCanvasShimmer()?.getShape() ?: 0)
                    getCanvasShimmer()?.setShape(shape)
                }

                if (styledAttributes.hasValue(Styleable.shimmerBaseAlpha)) {
                    val alpha = typedArray.getFloat(Styleable.shimmerBaseAlpha, 0.3f)
                    // Same alpha-byte packing as the `baseAlpha` setter, but without calling
                    // `applyCanvasShimmer`.
                    getCanvasShimmer()?.setBaseColor(
                        Math.min(1f, Math.max(0f, alpha))
                            .times(255f)
                            .toInt() shl 24 or ((getCanvasShimmer()?.getBaseColor()?.and(0x00FFFFFF)) ?: 0)
                    )
                }

                // A true `shimmerAutoStart` still yields false when the canvas shimmer flag is
                // off. The `autoStart` property setter does not apply this gate.
                if (styledAttributes.hasValue(Styleable.shimmerAutoStart)) {
                    val autoStartEnabled = typedArray.getBoolean(
                        Styleable.shimmerAutoStart,
                        getCanvasShimmer()?.getAutoStart() ?: false
                    ) && canvasShimmerEnabled
                    getCanvasShimmer()?.setAutoStart(autoStartEnabled)
                }

                // Colours and positions are recomputed once, after shape and alpha are both set.
                getCanvasShimmer()?.updateColors()
                getCanvasShimmer()?.updatePositions()
                styledAttributes.recycle()
            }
        } finally {
            typedArray.recycle()
        }
    }

    private fun obtainAttributes(context: Context, attrs: AttributeSet): TypedArray =
        context.obtainStyledAttributes(attrs, Styleable.shimmerFrameLayout, 0, 0)

    /**
     * Synchronous flag lookup, with true passed as the second argument.
     */
    private fun isCanvasShimmerFlagEnabled() = FeatureFlagChecker.isFeatureEnabledSync(
        canvasShimmerFlagKey,
        true
    )

    /**
     * Shader type for the shimmer effect.
     */
    var maskShape: Int
        get() = getCanvasShimmer()?.getShape() ?: 0
        set(value) {
            // Shape affects both the colours and the positions, so both are recomputed after
            // applying.
            getCanvasShimmer()?.setShape(value)
            applyCanvasShimmer(getCanvasShimmer())
            getCanvasShimmer()?.updateColors()
            getCanvasShimmer()?.updatePositions()
        }

    /**
     * Defines the duration of the animation.
     */
    var duration: Long
        get() = getCanvasShimmer()?.getDuration() ?: 0
        set(value) {
            getCanvasShimmer()?.setDuration(value)
            applyCanvasShimmer(getCanvasShimmer())
        }

    /**
     * Overload for Int callers. It assigns the Long property, so `applyCanvasShimmer` still runs.
     */
    fun setDuration(value: Int) {
        duration = value.toLong()
    }

    /**
     * Dropoff of the shimmer gradient.
     */
    var dropoff: Float
        get() = getCanvasShimmer()?.getDropoff() ?: 0f
        set(value) {
            // Dropoff changes only the gradient geometry, so only positions are recomputed.
            getCanvasShimmer()?.setDropoff(value)
            applyCanvasShimmer(getCanvasShimmer())
            getCanvasShimmer()?.updatePositions()
        }

    /**
     * Intensity of the shimmer effect.
     */
    var intensity: Float
        get() = getCanvasShimmer()?.getIntensity() ?: 0f
        set(value) {
            // Like dropoff, intensity needs only a position update.
            getCanvasShimmer()?.setIntensity(value)
            applyCanvasShimmer(getCanvasShimmer())
            getCanvasShimmer()?.updatePositions()
        }

    /**
     * Defines the tilt of the shimmer effect.
     */
    var tilt: Float
        get() = getCanvasShimmer()?.getTilt() ?: 0f
        set(value) {
            // Tilt is applied without recomputing colours or positions.
            getCanvasShimmer()?.setTilt(value)
            applyCanvasShimmer(getCanvasShimmer())
        }

    /**
     * Delay before the next repetition
     */
    var repeatDelay: Int
        get() = getCanvasShimmer()?.getRepeatDelay()?.toInt() ?: 0
        set(value) {
            getCanvasShimmer()?.setRepeatDelay(value)
            applyCanvasShimmer(getCanvasShimmer())
        }

    /**
     * Repeat mode of the animation. See [android.animation.ValueAnimator].
     */
    var repeatMode: Int
        get() = getCanvasShimmer()?.getRepeatMode() ?: 0
        set(value) {
            getCanvasShimmer()?.setRepeatMode(value)
            applyCanvasShimmer(getCanvasShimmer())
        }

    /**
     * Turns the shimmer effect on automatically on this view.
     */
    var autoStart: Boolean
        set(value) {
            // Unlike the XML path in `init`, this setter ignores the canvas shimmer flag.
            getCanvasShimmer()?.setAutoStart(value)
            applyCanvasShimmer(getCanvasShimmer())
        }
        get() = getCanvasShimmer()?.getAutoStart() ?: false

    /**
     * Stops the effect.
     */
    fun stopShimmer() {
        // Delegates directly to the base class's `stopCanvasShimmer`.
        super.stopCanvasShimmer()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // With the flag off, the base class never sees visibility changes at all.
        if (canvasShimmerEnabled) {
            super.onVisibilityChanged(changedView, visibility)
        }
    }

}
