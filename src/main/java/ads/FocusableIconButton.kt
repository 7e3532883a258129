/*
 * Styles a single-line, start-aligned action-bar button that switches background, text color and
 * left-icon tint between a focused and an unfocused look. Construction applies the unfocused look
 * and the fixed styling once through initView. Focus-driven switching starts only after
 * setupFocusListener is called. Each style change re-tints and reattaches leftIconDrawable, and
 * setDrawableProgress sets the level of a clip layer inside the current background.
 */
package ads

import resources.FontLoader
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.FontIds
import app.resources.IdIds
import app.ui.actionbar.ActionBarButton
import app.view2.ViewUtils

abstract class FocusableIconButton(context: Context, attrs: AttributeSet?) : ActionBarButton(context, attrs) {
    /**
     * Still null while the init block runs, so an icon assigned later shows only after the next
     * style change calls applyIconTint.
     */
    var leftIconDrawable: Drawable? = null
    init {
        initView()
    }

    private fun initView() {
        // Runs first, so every new button starts with the unfocused background and colors.
        applyUnfocusedStyle()
        applyTypeface()
        applyGravity()
        maxLines = 1
        applyPadding()
        disableAllCaps()
    }
    // The clip layer of the layered background shows the progress level.
    private fun getClipDrawable(): ClipDrawable? {
        return (background as? LayerDrawable)?.findDrawableByLayerId(IdIds.progressClipLayer) as? ClipDrawable
    }
    /**
     * Does nothing unless the background is a LayerDrawable with a ClipDrawable under that layer
     * id. ClipDrawable levels run from 0 to 10000, so 5000 reveals half.
     */
    fun setDrawableProgress(level: Int) {
        getClipDrawable()?.level = level
    }
    fun applyFocusedStyle() {
        // Loads a fresh background, so any earlier progress level must be set again afterwards.
        setBackgroundResource(DrawableIds.focusedButtonBackground)
        applyIconTint(context, ColorIds.focusedButtonText)
        setTextColor(context.getColor(ColorIds.focusedButtonText))
    }
    fun applyUnfocusedStyle() {
        setBackgroundResource(DrawableIds.unfocusedButtonBackground)
        applyIconTint(context, ColorIds.unfocusedButtonText)
        setTextColor(context.getColor(ColorIds.unfocusedButtonText))
    }
    fun applyTypeface() {
        typeface = FontLoader.loadFont(context, FontIds.buttonFont)
    }
    fun applyGravity() {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }
    fun disableAllCaps() {
        isAllCaps = false
    }
    fun applyPadding() {
        // Converts 12 dp to pixels for the screen density.
        val horizontalPadding = ViewUtils.dpToPx(context, 12)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }
    /**
     * Replaces any focus listener set earlier.
     */
    fun setupFocusListener() {
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                applyFocusedStyle()
            } else {
                applyUnfocusedStyle()
            }
        }
    }
    fun applyIconTint(context: Context, colorRes: Int) {
        leftIconDrawable?.setTint(context.getColor(colorRes))
        compoundDrawablePadding = ViewUtils.dpToPx(context, 5)
        // A null icon clears the compound drawables on all four sides.
        setCompoundDrawablesWithIntrinsicBounds(leftIconDrawable, null, null, null)
    }
}
