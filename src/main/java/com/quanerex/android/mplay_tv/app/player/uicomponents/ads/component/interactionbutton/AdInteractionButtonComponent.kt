/*
 * Renders an ad call-to-action button whose content comes from an InteractionAdDataModel. bind
 * either shows the button with the model's CTA text and focused styling, or hides it when the
 * model is null; refreshPressedText then swaps in the highlighted pressed text and blocks focus
 * and clicks. Focus changes are reported to the observer as COUPON_BUTTON and passed to
 * focusCallback, whose true result clicks the button and so runs the action from setOnClickAction.
 * After applyPressedState or resetState has removed the focus listener and disabled focus and
 * clicks, bind is the path in this class that restores them.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.view.Gravity
import ads.FocusableIconButton
import app.ads.AdsTrackerModule
import app.format.ContentTextFormatter
import app.resources.DrawableIds
import app.view2.ViewUtils
import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataModel
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdComponentType
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdComponentVisibilityListener

internal class AdInteractionButtonComponent : FocusableIconButton {
    private val textFormatter: ContentTextFormatter

    private var pressedText: String? = null
    private var focusObserver: AdComponentVisibilityListener? = null
    /**
     * Returns whether a focus change should also perform a click, e.g. true on gaining focus
     * clicks straight away.
     */
    private var focusCallback: ((Boolean) -> Boolean)? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(
        context,
        attrs
    ) {
        // Formats the pressed text into a highlighted span in formatText.
        textFormatter = AdsTrackerModule().provideEventTracker(context)
    }

    private fun attachFocusListener() {
        setOnFocusChangeListener { _, hasFocus ->
            focusObserver?.onAdComponentVisibilityChanged(
                AdComponentType.COUPON_BUTTON,
                hasFocus
            )
            if (hasFocus) applyFocusedStyle() else applyUnfocusedStyle()
            setDrawableProgress(0)
            // Runs after styling, so the click fires with the new style already applied; a null
            // callback never clicks.
            focusCallback?.invoke(hasFocus)?.let { if (it) performClick() }
        }
    }

    // ==================== Controls ====================

    private fun show() {
        visibility = VISIBLE
        isFocusable = true
        isClickable = true
    }

    /**
     * Clears pressedText so a later refreshPressedText does nothing until bind supplies new text.
     */
    private fun hide() {
        pressedText = null
        visibility = GONE
    }

    fun setFocusObserver(observer: AdComponentVisibilityListener?) {
        focusObserver = observer
    }

    fun setOnFocusChangeCallback(callback: ((Boolean) -> Boolean)?) {
        focusCallback = callback
    }

    fun setOnClickAction(lambda: () -> Unit) {
        setOnClickListener { lambda() }
    }

    /**
     * Changes only the style; focusability, clickability and listeners stay as they are.
     */
    fun deactivate() {
        applyUnfocusedStyle()
    }

    /**
     * A hidden button, or one with no pressed text, is left unchanged.
     */
    fun refreshPressedText() {
        if (visibility == VISIBLE) showPressedText()
    }

    /**
     * A null model hides the button; otherwise it is shown and fully rebound.
     */
    fun bind(playbackController: InteractionAdDataModel?) {
        playbackController?.apply {
            show()
            bindCta(
                ctaText = ctaText,
                ctaTextPressed = ctaTextPressed
            )
        } ?: hide()
    }

    /**
     * Reattaches the focus listener that applyPressedState and clearContent remove, so a rebind
     * makes the button interactive again.
     */
    private fun bindCta(ctaText: String, ctaTextPressed: String) {
        this.pressedText = ctaTextPressed
        attachFocusListener()
        setDrawableProgress(0)
        this.text = ctaText
        applyFocusedStyle()
        gravity = Gravity.CENTER
        ensureHorizontalPadding()
        clearShadow()
        show()
    }

    fun resetState() {
        clearContent()
    }

    /**
     * Keeps the current visibility, so a visible button stays on screen with empty text and the
     * empty background.
     */
    private fun clearContent() {
        setDrawableProgress(0)
        this.text = ""
        setBackgroundResource(DrawableIds.adInteractionEmptyBackground)
        detachFocusListener()
        isFocusable = false
        isClickable = false
    }

    private fun ensureHorizontalPadding() {
        // If either side is 0 both become 12dp and top and bottom padding become 0, e.g. left 0
        // and right 20 give 12dp on each side.
        if (paddingLeft == 0 || paddingRight == 0) {
            val paddingPx = context.let { ViewUtils.dpToPx(it, 12) }
            setPadding(paddingPx, 0, paddingPx, 0)
        }
    }

    private fun detachFocusListener() {
        onFocusChangeListener = null
    }

    private fun showPressedText() {
        pressedText?.let { applyPressedState(pressedText = it) }
    }

    private fun clearShadow() {
        setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
    }

    /**
     * Removes the focus listener and turns off focus and clicks, so the pressed state cannot
     * trigger focusCallback or the click action.
     */
    private fun applyPressedState(pressedText: String) {
        setDrawableProgress(0)
        detachFocusListener()
        this.text = formatText(text = pressedText)
        setBackgroundResource(DrawableIds.adInteractionPressedBackground)
        isFocusable = false
        isClickable = false
    }

    private fun formatText(text: String): SpannableString = textFormatter.buildHighlightedText(text)

    companion object
}
