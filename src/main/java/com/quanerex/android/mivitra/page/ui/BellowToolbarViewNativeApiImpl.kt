/*
 * Dims and blocks the area below the toolbar by putting a black overlay over its container and
 * turning enabled and focusable off across the whole subtree, and enable reverses this. It also
 * shows or hides that container, either at once or through a topBarUtils transition. The overlay
 * FrameLayout is built once in init. Disable adds it to the container, and enable removes it,
 * either at once or when the fade reaches its end. bellowVisible records that an animated
 * visibility change passed its checks, so the next non-animated call first runs a zero-duration
 * transition.
 */
package com.quanerex.android.mivitra.page.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import extensions.gone
import extensions.visible
import nativeapi.BellowToolbarViewNativeApi
import topbar.TopBarUtils
import transition.TransitionSpec

class BellowToolbarViewNativeApiImpl(
    view: View?,
    layoutInflater: LayoutInflater,
    meliToolbar: MeliToolbar,
    private val topBarUtils: TopBarUtils,
) : BellowToolbarViewNativeApi {

    private var bellowVisible = false
    private val bellowContainer: ViewGroup?
    private val toolbarId: Int
    private var overlayLayout: FrameLayout? = null

    init {
        // This is null when view is null, when the id is missing, or when the found view is not a
        // ViewGroup, and each method then skips all container work.
        bellowContainer = view?.findViewById<View>(R.id.webkit_bellow_toolbar_container) as? ViewGroup
        toolbarId = meliToolbar.id
        // The overlay is null when there is no view or context, which also makes disable and
        // enable skip the overlay.
        overlayLayout = view?.context?.let { FrameLayout(it) }
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        overlayLayout?.layoutParams = params
    }

    override fun disable(alpha: Double, animated: Boolean, animationDuration: Long) {
        val transparent = Color.parseColor("#00000000")
        // The alpha becomes a two-digit hex alpha byte on black: 0.5 gives 127, then "7f", then
        // "#7f000000", and 1.0 gives "#ff000000".
        val overlayColor = Color.parseColor("#" + String.format("%02x", (alpha * 255).toInt()) + "000000")
        bellowContainer?.let { bellowLayout ->
            overlayLayout?.let { overlay ->
                if (overlay.parent == null) {
                    overlay.bringToFront()
                    bellowLayout.addView(overlay)
                }
                if (animated) {
                    // An animated disable always fades from fully transparent, not from the
                    // overlay's current colour.
                    animateOverlayColor(
                        transparent to overlayColor,
                        overlay,
                        animationDuration,
                        false
                    )
                } else {
                    overlay.background = ColorDrawable(overlayColor)
                }
            }
        }
        // This walk also reaches the overlay once it has been added, because it is a child of the
        // container.
        bellowContainer?.forEachView { view ->
            view.isEnabled = false
            view.isFocusable = false
        }
    }

    override fun enable(animationDuration: Long, animated: Boolean) {
        bellowContainer?.let { bellowLayout ->
            overlayLayout?.let { overlay ->
                overlay.background = overlay.background ?: ColorDrawable()
                if (animated) {
                    val background = overlay.background as ColorDrawable
                    // The fade starts from the current colour, for example the "#7f000000" left by
                    // disable.
                    val initialColor = background.color
                    val finalColor = Color.parseColor("#00000000")
                    // Passing true makes the update listener remove the overlay when the fade
                    // ends.
                    animateOverlayColor(
                        initialColor to finalColor,
                        overlay,
                        animationDuration,
                        true
                    )
                } else {
                    overlay.background = ColorDrawable()
                    bellowLayout.removeView(overlayLayout)
                }
            }
        }
        bellowContainer?.forEachView { view ->
            view.isEnabled = true
            view.isFocusable = true
        }
    }

    override fun changeBellowToolbarVisibility(visibility: Int, animationDuration: Long, animated: Boolean) {
        if (!animated) {
            // Example: after an animated call set the flag, a non-animated call runs the
            // transition with duration 0 and clears the flag before it applies the visibility.
            if (bellowVisible) {
                topBarUtils.animateTransition(
                    bellowContainer,
                    toolbarId,
                    TransitionSpec(4, 3, 4),
                    0L
                )
                bellowVisible = false
            }
            // Values other than VISIBLE and GONE, such as INVISIBLE, change nothing here.
            when (visibility) {
                View.VISIBLE -> bellowContainer?.visible()
                View.GONE -> bellowContainer?.gone()
            }
            return
        }
        // With a null container, null is compared to 0, so this is true.
        val bellowHasContent = bellowContainer?.childCount != 0
        val alreadyVisible = bellowContainer?.visibility == View.VISIBLE
        // Hiding a container that is already hidden, or animating one with no children, does
        // nothing.
        if (bellowHasContent && (alreadyVisible || visibility != View.GONE)) {

            // A show makes the container visible before its transition runs, while a hide leaves
            // visibility unchanged here.
            if (visibility == View.VISIBLE) {
                when (visibility) {
                    View.VISIBLE -> bellowContainer?.visible()
                    View.GONE -> bellowContainer?.gone()
                }
            }

            when (visibility) {
                View.VISIBLE -> {
                    topBarUtils.animateTransition(
                        bellowContainer,
                        toolbarId,
                        TransitionSpec(4, 3, 4),
                        animationDuration
                    )
                }

                View.GONE -> {
                    // This cast is reached only when the container was visible, so it is non-null
                    // here.
                    topBarUtils.animateTransition(
                        bellowContainer as View,
                        0,
                        TransitionSpec(3, 4, 3),
                        animationDuration
                    )
                }
            }
            // The flag is set after a hide too, and after any other visibility value that passed
            // the check.
            bellowVisible = true
        }
    }

    private fun animateOverlayColor(
        colors: Pair<Int, Int>,
        layout: FrameLayout,
        animationDuration: Long,
        animated: Boolean
    ) {
        val initialColor = colors.first
        val finalColor = colors.second

        // ArgbEvaluator blends each channel by the fraction, so halfway from transparent to
        // "#7f000000" gives roughly "#3f000000".
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = animationDuration

        animator.addUpdateListener { animation ->
            val fraction = animation.animatedFraction.toFloat()
            val interpolatedColor = ArgbEvaluator().evaluate(
                fraction,
                initialColor,
                finalColor
            ) as Int
            layout.background = ColorDrawable(interpolatedColor)
            // Detach the overlay once it has fully faded out.
            if (animated && animation.animatedFraction == 1.0f) {
                bellowContainer?.removeView(overlayLayout)
            }
        }

        animator.start()
    }

    companion object {

        /**
         * The walk is depth-first and visits each parent before its children.
         */
        private fun View.forEachView(action: (View) -> Unit) {
            action.invoke(this)
            if (this !is ViewGroup) {
                return
            }
            for (i in 0 until childCount) {
                getChildAt(i).forEachView(action)
            }
        }
    }
}
