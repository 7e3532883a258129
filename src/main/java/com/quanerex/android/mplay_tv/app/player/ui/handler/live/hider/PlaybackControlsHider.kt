/*
 * Controls the visibility of a controls view with animations. showAndScheduleHide makes the view
 * visible, with or without a fade-in, and starts a five-second coroutine that fades it out. The
 * animation callbacks set the final visibility and tell the listener, but only when the visibility
 * actually changes. A single timer is kept in hideJob, and every new show request or fade-out
 * cancels it first.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler.live.hider

import galteren.AnimationFactory
import android.view.View
import app.resources.AttrIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Shows and hides the playback controls with animations and hides them again after a delay.
 */
internal class PlaybackControlsHider(
    private val defaultScope: CoroutineScope
) {
    /**
     * Receives show and hide calls only from the animation callbacks, so a non-animated show does
     * not notify it.
     */
    internal var listener: LiveControlsHider? = null

    private var hideJob: Job? = null

    fun cancelHideJob() {
        hideJob?.cancel()
    }

    fun cancelPendingHide() {
        hideJob?.cancel()
    }

    private fun fadeInControls(reference: WeakReference<View>): View? {
        return reference.get()?.apply {
            // The callback is tied to the start of the animation, so the view becomes visible and
            // the listener is told as soon as the fade-in begins.
            startAnimation(
                AnimationFactory.loadAnimation(
                    animationRes = AttrIds.showAnimation,
                    onAnimationStart = { onShowAnimationEnd(this@apply, this@PlaybackControlsHider) },
                    context = context
                )
            )
        }
    }

    fun fadeOutControls(controls: WeakReference<View>): View? {
        return controls.get()?.apply {
            // Cancels any pending timer so it cannot start a second fade-out on top of this one.
            cancelHideJob()
            startAnimation(
                AnimationFactory.loadAnimation(
                    animationRes = AttrIds.hideAnimation,
                    onAnimationEnd = { onHideAnimationEnd(this@apply, this@PlaybackControlsHider) },
                    context = context
                )
            )
        }
    }

    private fun showControls(
        reference: WeakReference<View>,
        animate: Boolean
    ) {
        reference.get()?.let { view ->
            if (view.visibility != View.VISIBLE) {
                // A view that is already visible is left alone, so a repeated call only restarts
                // the timer.
                if (animate) {
                    fadeInControls(reference)
                } else {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }

    fun showAndScheduleHide(
        controls: WeakReference<View>,
        animate: Boolean = true
    ) {
        showControls(controls, animate)
        // Replacing the job restarts the countdown. For example, calls at 0 ms and 3000 ms fade
        // the controls out at about 8000 ms.
        hideJob?.cancel()
        hideJob = defaultScope.launch {
            delay(5000)
            fadeOutControls(controls)
        }
    }

    private fun onShowAnimationEnd(view: View, hider: PlaybackControlsHider) {
        view.apply {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                hider.listener?.show()
            }
        }
    }

    private fun onHideAnimationEnd(view: View, hider: PlaybackControlsHider) {
        view.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                hider.listener?.hide()
            }
        }
    }
}
