package com.quanerex.android.mplay_tv.app.player.ui.handler

import androidx.constraintlayout.widget.ConstraintLayout
import galteren.AnimationFactory
import com.quanerex.android.mplay_tv.app.player.ui.MediaPlayerUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources.AttrIds

/**
 *
 * Responsible for managing the visual effects and delayed hiding tasks
 * related to the playback control UI within the MediaPlayerUI component.
 *
 */
class PlaybackUIController(
    private val playerUI: MediaPlayerUI,
    private val defaultScope: CoroutineScope
) {

    private var hideUiJob: Job? = null

    /**
     * Same effect as cancelHideUiJob; both only cancel the pending hide timer.
     */
    fun stopHideUiJob() {
        hideUiJob?.cancel()
    }

    fun cancelHideUiJob() {
        hideUiJob?.cancel()
    }

    /**
     * Animates the transition to showing the playback controls overlay.
     *
     * @param onAnimationStart Callback invoked when the animation starts.
     * @return The ConstraintLayout being animated, or null.
     */
    fun animateShowControls(onAnimationStart: () -> Unit): ConstraintLayout? {
        // With no container nothing is animated and null is returned, so the start callback never
        // runs.
        val container = playerUI.playbackControlsContainer
        container?.startAnimation(
            AnimationFactory.loadAnimation(
                AttrIds.showControlsAnimation,
                onAnimationStart,
                context = container.context
            )
        )
        return container
    }

    /**
     * Animates the transition to hiding the playback controls overlay.
     *
     * @param onAnimatedEnd Callback invoked when the animation ends.
     * @return The ConstraintLayout being animated, or null.
     */
    fun animateHideControls(onAnimatedEnd: () -> Unit): ConstraintLayout? {
        // With no container nothing is animated and null is returned, so onAnimatedEnd never runs.
        val container = playerUI.playbackControlsContainer
        container?.startAnimation(
            AnimationFactory.loadAnimation(
                AttrIds.hideControlsAnimation,
                onAnimationEnd = onAnimatedEnd,
                context = container.context
            )
        )
        return container
    }

    /**
     * Starts a job to delay hiding the UI overlay.
     *
     * @param onAnimatedEnd Callback invoked at the end of the hide animation.
     */
    fun startHideUiJob(onAnimatedEnd: () -> Unit) {
        // The previous timer is cancelled first, so repeated calls extend the visible period: a
        // call at 0 ms and another at 3000 ms hide at 8000 ms, not 5000 ms.
        hideUiJob?.cancel()
        hideUiJob = defaultScope.launch {
            delay(HIDE_UI_DELAY_MS)
            // Runs on defaultScope; the hide animation starts from this coroutine's dispatcher, so
            // the scope must be one allowed to touch views.
            animateHideControls(onAnimatedEnd)
        }
    }

    companion object {
        private const val HIDE_UI_DELAY_MS = 5000L
    }
}
