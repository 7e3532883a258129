/*
 * Dims a page container with a black FrameLayout overlay and drives toolbar show and hide
 * animations. reportDouble attaches the overlay once, sets or animates its alpha and disables
 * every view in the container. reportFlag fades out or clears the overlay, detaches it and enables
 * every view again. reportInt sets the container's visibility and hands toolbar animations to
 * TransitionHelper. The overlay, its last animator and the overlayShown flag are the state shared
 * across calls.
 */
package com.quanerex.android.mivitra.page.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.callback.UnaryFunction
import colors.ColorEvaluator
import com.quanerex.android.mivitra.pagenativeactions.api.TrackingReporter
import com.quanerex.android.mivitra.pagenativeactions.utils.TransitionHelper
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import config.AnimationParams
import resources2.ViewIds
import viewutils.hide
import viewutils.show

class PageOverlay(
    rootView: View?,
    private val inflater: LayoutInflater,
    meliToolbar:MeliToolbar,
    private val topBarUtils: TransitionHelper
) :
    TrackingReporter {
    /**
     * Null when rootView is null or has no view with this id; reportDouble and reportFlag then
     * change nothing.
     */
    private val container: ViewGroup? = rootView?.findViewById(ViewIds.viewSlot3)
    private var overlayShown = false
    private var overlayAnimator: ValueAnimator? = null
    private val toolbarId = meliToolbar.id
    /**
     * Full-size overlay built from rootView's context; it stays null without a rootView.
     */
    private var overlayLayout: FrameLayout? = rootView?.context?.let { FrameLayout(it).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    } }

    override fun reportDouble(value: Double, animate: Boolean, duration: Long) {
        // Animation always starts from fully transparent, not from the overlay's current color.
        val startColor = Color.parseColor("#00000000")
        // value is expected between 0 and 1 so the alpha fits two hex digits: 0.5 gives 127, hex
        // "7f", and a target of "#7f000000", half-transparent black.
        val hexAlpha = String.format("%02x", (value * 255).toInt())
        val targetColor = Color.parseColor("#${hexAlpha}000000")

        container?.let { pageContainer ->
            overlayLayout?.let { overlay ->
                overlayAnimator?.cancel()
                // Attaching only while detached keeps repeated dims from adding the overlay twice;
                // addView appends it, so it draws above the existing children.
                if (overlay.parent == null) {
                    overlay.bringToFront()
                    pageContainer.addView(overlay)
                }

                if (animate) {
                    val overlayColors = Pair(startColor, targetColor)
                    animateColor(colors = overlayColors, view = overlay, duration = duration)
                } else {
                    overlay.background = ColorDrawable(targetColor)
                }
            }
        }
        // Runs even when the overlay is missing, and disables the overlay itself along with every
        // other view in the container.
        applyToViewTree(container) {
            disableView(it)
        }
    }

    override fun reportInt(visibility: Int, animate: Boolean, duration: Long) {
        // Without animation, a toolbar left shown by an earlier animated call is first hidden with
        // zero duration and the flag cleared, then visibility is set directly.
        if (!animate) {
            if (overlayShown) {
                hideToolbar(0L)
                overlayShown = false
            }
            applyVisibility(visibility)
        } else {
            // An animated call on an empty or missing container does nothing.
            if (hasChildren()) {
                // Solo ocultar si realmente está visible
                if (visibility == View.GONE && !isVisible()) return
                // Mostrar inmediatamente
                if (visibility == View.VISIBLE) {
                    applyVisibility(visibility)
                }

                // Both callbacks are handed over with the visibility; TransitionHelper decides
                // which one runs.
                topBarUtils.runVisibilityAction(
                    visibility,
                    hide = { hideToolbar(duration) },
                    show = { showToolbar(topBarUtils, duration) }
                )
                // Set after any animated call, hide included, so the next non-animated call resets
                // the toolbar.
                overlayShown = true
            }
        }
    }

    override fun reportFlag(animate: Boolean, duration: Long) {
        container?.let { pageContainer ->
            overlayLayout?.let { overlay ->
                overlay.background = overlay.background ?: ColorDrawable()

                if (animate) {
                    val startColor = (overlay.background as ColorDrawable).color
                    val endColor = Color.parseColor("#00000000")
                    val overlayColors = Pair(startColor, endColor)
                    // isRemove makes the update listener detach the overlay once the faded color
                    // reaches transparent.
                    animateColor(colors = overlayColors, view = overlay, duration = duration, isRemove = true)
                } else {
                    overlay.background = ColorDrawable()
                    pageContainer.removeView(overlay)
                }
            }
        }
        // Every view is enabled, including any that were disabled before the overlay was shown.
        applyToViewTree(container) {
            enableView(it)
        }
    }


    /**
     * Only VISIBLE and GONE are acted on; INVISIBLE or any other value leaves the container
     * unchanged.
     */
    private fun applyVisibility(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> container?.let { show(it) }
            View.GONE -> container?.let { hide(it) }
        }
    }

    /**
     * A null container counts as having no children.
     */
    fun hasChildren(): Boolean = (container?.childCount ?: 0) != 0

    /**
     * False when the container is null.
     */
    fun isVisible(): Boolean = container?.visibility == View.VISIBLE

    /**
     * The container must be present: the cast to View throws when it is null.
     */
    fun showToolbar( transition: TransitionHelper, duration: Long) {
        transition.animateVisibility(
            container = container as View,
            animationParams = AnimationParams(3, 4, 3),
            duration = duration
        )
    }

    fun hideToolbar( duration: Long) {
        topBarUtils.animateTranslation(
            container = container,
            toolbarId = toolbarId,
            animationParams = AnimationParams(4, 3, 4),
            duration = duration
        )
    }

    /**
     * Depth-first walk that applies the action to a parent before its children, covering the whole
     * subtree.
     */
    private fun applyToViewTree(view: View?, action: UnaryFunction) {
        if (view == null) return
        action.invoke(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                applyToViewTree(view.getChildAt(i), action)
            }
        }
    }

    fun animateColor(
        colors: Pair<Int, Int>,
        view: View,
        duration: Long,
        isRemove: Boolean = false
    ) {
        val (fromColor, toColor) = colors
        // Runs from 0 to 1, and each frame blends the two colors at that fraction.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener { animation ->
                onOverlayAnimationUpdate(
                    toColor,
                    fromColor,
                    view,
                    isRemove,
                    this@PageOverlay,
                    animation
                )
            }
        }
        // Kept so that the next reportDouble can cancel it; reportFlag does not cancel a running
        // animator.
        overlayAnimator = animator
        animator.start()
    }

    private fun onOverlayAnimationUpdate(
        toColor: Int?,
        fromColor: Int,
        view: View,
        isRemove: Boolean,
        pageOverlay: PageOverlay,
        animation: ValueAnimator
    ) {
        val fraction = animation.animatedValue as Float
        toColor?.let {
            val color = ColorEvaluator.evaluate(fromColor, it, fraction)
            view.background = ColorDrawable(color)
            // The overlay is detached on the frame whose blended color equals the target, normally
            // the final one at fraction 1. If the start is already transparent, the first frame
            // removes it.
            if (isRemove && color == toColor) pageOverlay.container?.removeView(view)
        }
    }

    private fun disableView(view: View) {
        // Making views unfocusable as well keeps keyboard focus off them while dimmed.
        view.isEnabled = false
        view.isFocusable = false
    }
    private fun enableView(view: View) {
        view.isEnabled = true
        view.isFocusable = true
    }

    companion object
}
