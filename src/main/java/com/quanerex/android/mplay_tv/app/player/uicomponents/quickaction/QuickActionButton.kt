/*
 * Base class for the player's quick-action buttons, extending ActionBarButton. The constructor
 * styles the view and then starts it inactive. setButtonActivation changes focusability right
 * away, calls onActivateButton, and plays a show or hide animation; visibility and focus are
 * applied only when that animation ends. Focus changes swap the background drawable, alpha and
 * text color. collapse and expand move the right and bottom margins and record a controls-visible
 * flag that subclasses read through isControlsUiVisible.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction

import galteren.AnimationFactory
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.resources.AttrIds
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.FontIds
import app.ui.actionbar.ActionBarButton
import app.view2.ViewUtils
import androidx.core.content.ContextCompat
import resources.FontLoader

@Suppress("TooManyFunctions")
abstract class QuickActionButton(context: Context, attrs: AttributeSet?) :
    ActionBarButton(context, attrs) {

    /**
     * Called on every real change of activation state, before the animation starts; cleared on
     * detach.
     */
    open var onActivateButton: (() -> Unit)? = null
    /**
     * Set to false by collapse and true by expand. It is initialized before the init block runs,
     * so it starts true.
     */
    private var controlsUiVisible: Boolean = true

    init {
        initView()
        // This takes the hide path only if the freshly styled view already counts as active under
        // isActive; otherwise the call changes nothing.
        setButtonActivation(false)
    }

    private fun initView() {
        applyBackground()
        applyTypeface()
        applyGravity()
        applyMaxLines()
        applyPadding()
        applyTextColor()
    }

    fun animateActivation(active: Boolean, onAnimationEnd: () -> Unit) {
        if (active) fadeIn(onAnimationEnd) else fadeOut(onAnimationEnd)
    }

    fun fadeIn(onAnimationEnd: () -> Unit) {
        startAnimation(
            AnimationFactory.loadAnimation(
                AttrIds.showAnimation,
                onAnimationEnd = onAnimationEnd,
                context = context
            )
        )
    }

    private fun fadeOut(onAnimationEnd: () -> Unit) {
        startAnimation(
            AnimationFactory.loadAnimation(
                AttrIds.hideAnimation,
                onAnimationEnd = onAnimationEnd,
                context = context
            )
        )
    }

    /**
     * Active needs both visibility and focusability. Activation sets focusable at once but
     * visibility only after the fade-in, so the button reads as inactive until the show animation
     * ends. Deactivation clears focusable first, so it reads as inactive at once.
     */
    fun isActive(): Boolean = visibility == View.VISIBLE && isFocusable

    open fun isControlsUiVisible(): Boolean = controlsUiVisible

    fun requestFocusIfActive(active: Boolean) {
        if (active) {
            requestFocus()
        }
    }

    fun applyBackground() {
        background = ContextCompat.getDrawable(context, DrawableIds.quickActionFocused)
    }

    private fun applyGravity() {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    /**
     * An unfocused button keeps its unfocused drawable and is drawn at 70% opacity; a focused one
     * is fully opaque.
     */
    private fun setFocusBackground(gainFocus: Boolean) {
        if (gainFocus) {
            setBackgroundResource(DrawableIds.quickActionFocused)
            alpha = 1f
        } else {
            setBackgroundResource(DrawableIds.quickActionUnfocused)
            alpha = 0.7f
        }
    }

    fun applyMaxLines() {
        maxLines = DEFAULT_MAX_LINES
    }

    private fun applyPadding() {
        // The horizontal padding is converted from dp, for example 12 dp gives 24 px at a density
        // of 2. The vertical value is passed as raw pixels.
        val horizontalPadding = ViewUtils.dpToPx(context, DEFAULT_HORIZONTAL_PADDING_DP)
        setPadding(
            horizontalPadding,
            DEFAULT_VERTICAL_PADDING,
            horizontalPadding,
            DEFAULT_VERTICAL_PADDING
        )
    }

    private fun applyTextColor() {
        isAllCaps = false

        // The color depends on the current focus state, so onFocusChanged calls this again to keep
        // the color in step with focus moves.
        if (isFocused) {
            setTextColor(ContextCompat.getColor(context, ColorIds.focusedTextColor))
        } else {
            setTextColor(ContextCompat.getColor(context, ColorIds.unfocusedTextColor))
        }
    }

    private fun applyTypeface() {
        typeface = FontLoader.loadFont(context, FontIds.buttonFont)
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        applyTextColor()
        setFocusBackground(gainFocus)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback on detach means a detached button no longer holds the listener.
        onActivateButton = null
    }

    open fun collapse() {
        // Focus is requested before the margins change and before the controls flag is cleared.
        requestFocus()
        // The margins change only when the current params are MarginLayoutParams.
        val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.setMargins(
            0,
            0,
            ViewUtils.dpToPx(context, COLLAPSE_MARGIN_RIGHT_DP),
            ViewUtils.dpToPx(context, COLLAPSE_MARGIN_BOTTOM_DP)
        )
        // The params are set again so that the parent applies the new margins.
        setLayoutParams(layoutParams)
        // Overrides run after this, so a subclass that recomputes its state sees the flag already
        // false.
        setControlsUiVisible(false)
    }

    open fun expand() {
        val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.setMargins(
            0,
            0,
            ViewUtils.dpToPx(context, EXPAND_MARGIN_RIGHT_DP),
            ViewUtils.dpToPx(context, EXPAND_MARGIN_BOTTOM_DP)
        )
        setLayoutParams(layoutParams)
        setControlsUiVisible(true)
    }

    fun setButtonActivation(active: Boolean) {
        // Nothing happens unless the requested state differs from isActive(), so the callback and
        // the animation do not run again for a state the button already has.
        if (isActive() != active) {
            isFocusable = active
            onActivateButton?.invoke()
            // Visibility changes only in the animation's end callback, so the fade-out plays while
            // the view is still visible before it becomes GONE.
            animateActivation(active) {
                visibility = if (active) View.VISIBLE else View.GONE
                requestFocusIfActive(active)
            }
        }
    }

    open fun setControlsUiVisible(visible: Boolean) {
        controlsUiVisible = visible
    }

    companion object {
        private const val DEFAULT_MAX_LINES = 1
        private const val DEFAULT_HORIZONTAL_PADDING_DP = 12
        private const val DEFAULT_VERTICAL_PADDING = 0
        /**
         * Collapsed margins are 80 dp right and 50 dp bottom; expanded margins are 90 dp right and
         * 135 dp bottom.
         */
        private const val COLLAPSE_MARGIN_RIGHT_DP = 80
        private const val COLLAPSE_MARGIN_BOTTOM_DP = 50
        private const val EXPAND_MARGIN_RIGHT_DP = 90
        private const val EXPAND_MARGIN_BOTTOM_DP = 135
    }
}
