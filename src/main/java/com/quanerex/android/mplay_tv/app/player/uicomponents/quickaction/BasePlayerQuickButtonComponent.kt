/*
 * A styled TV quick-action button whose look follows focus and which is shown or hidden with fade
 * animations. Construction sets the style and then deactivates the button. Focus changes swap the
 * text color, background and alpha. setButtonActivation changes focusability at once, fires
 * onActivateButton, and changes visibility during the animation. The two layout methods switch
 * between margin sets and record the state in controlsUiVisible.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.quanerex.android.mplay_tv.R
import galteren.AnimationFactory

open class BasePlayerQuickButtonComponent(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    companion object {
        /**
         * Zero, used for the left and top margins and as the receiver of takeIf in
         * setButtonActivation.
         */
        const val defaultValue = 0
    }

    open var controlsUiVisible = true
    /**
     * Called on every real activation change, before the animation starts; cleared on detach.
     */
    open var onActivateButton: (() -> Unit)? = null

    init {
        background =
            ContextCompat.getDrawable(
                getContext(),
                R.drawable.mplay_tv_app_animated_button_primary_focus
            )
        typeface =
            ResourcesCompat.getFont(
                context,
                R.font.proxima_nova_semibold
            )
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        maxLines = 1
        // Horizontal padding is 12dp in pixels, for example 24px at density 2.0.
        setPadding(
            (12 * context.resources.displayMetrics.density).toInt(),
            0,
            (12 * context.resources.displayMetrics.density).toInt(),
            0
        )
        updateTextStyle()
        // Starts hidden; if the button is already not interactable, this call does nothing.
        setButtonActivation(false)
    }

    private fun setFocusBackground(hasFocus: Boolean) {
        if (hasFocus) {
            setBackgroundResource(
                R.drawable.mplay_tv_app_animated_button_primary_focus
            )
            alpha = 1.0f
        } else {
            setBackgroundResource(
                R.drawable.mplay_tv_app_animated_button_secondary
            )
            alpha = 0.7f
        }
    }

    /**
     * Interactable means both visible and focusable; setButtonActivation compares against this.
     */
    fun isInteractable(): Boolean = visibility == VISIBLE && isFocusable

    /**
     * Takes focus and sets 80dp right and 50dp bottom margins, but only when the params are
     * MarginLayoutParams.
     */
    open fun setCompactLayout() {
        requestFocus()
        val paramsVariable = layoutParams as? ViewGroup.MarginLayoutParams
        paramsVariable?.setMargins(
            defaultValue,
            defaultValue,
            (80 * context.resources.displayMetrics.density).toInt(),
            (50 * context.resources.displayMetrics.density).toInt()
        )
        layoutParams = paramsVariable
        controlsUiVisible = false
    }

    /**
     * Sets the larger 90dp right and 135dp bottom margins without requesting focus.
     */
    open fun setExpandedLayout() {
        val paramsVariable = layoutParams as? ViewGroup.MarginLayoutParams
        paramsVariable?.setMargins(
            defaultValue,
            defaultValue,
            (90 * context.resources.displayMetrics.density).toInt(),
            (135 * context.resources.displayMetrics.density).toInt()
        )
        layoutParams = paramsVariable
        controlsUiVisible = true
    }

    fun updateTextStyle() {
        isAllCaps = false

        if (isFocused) {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.mplay_tv_app_complementary_color
                )
            )
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.mplay_tv_app_white))
        }
    }

    /**
     * Once the button is detached, it no longer holds the callback.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        onActivateButton = null
    }

    /**
     * Final, so subclasses keep this focus styling; the text color reads isFocused, and the
     * background and alpha use hasFocus.
     */
    public final override fun onFocusChanged(
        hasFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect)
        updateTextStyle()
        setFocusBackground(hasFocus)
    }

    fun setButtonActivation(active: Boolean) {
        // A call with the current state does nothing, so the callback and animation run only on a
        // real change.
        if (isInteractable() != active) {
            val buttonActivationAction: () -> Unit = {
                visibility = if (active) VISIBLE else GONE
                defaultValue.takeIf { active }
                    ?.also { this.requestFocus() }
            }
            // Focusability changes at once, so a button being hidden stops being interactable
            // before its fade-out ends.
            isFocusable = active
            onActivateButton?.invoke()

            // Showing makes the view visible when the fade-in starts; hiding sets it to GONE only
            // after the fade-out ends.
            if (active) {
                startAnimation(
                    AnimationFactory.loadAnimation(
                        R.anim.mplay_tv_app_player_ui_fade_in,
                        onAnimationStart = { buttonActivationAction() },
                        context = context
                    )
                )
            } else {
                startAnimation(
                    AnimationFactory.loadAnimation(
                        R.anim.mplay_tv_app_player_ui_fade_out,
                        onAnimationEnd = { buttonActivationAction() },
                        context = context
                    )
                )
            }
        }
    }
}
