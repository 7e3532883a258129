/*
 * Replaces the ad play button with a bold hint in the timer view for three seconds, then restores
 * the button. showHint and showDefaultHint first play the play button's exit animation, and only
 * when it ends do they show the text and start the hider job. After the delay, whichever of timer
 * or play button is visible animates out, and showPlayButton runs as its end callback. Every view
 * access goes through the weak reference, so all calls do nothing once the UI component is gone.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler

import galteren.AnimationFactory
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.AdvertisingUIComponent
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Controller responsible for managing the play button visibility during ad playback.
 * Handles showing/hiding the play button and displaying hints.
 */
internal class AdsUIPlayButtonHiderController(
    private val advertisingUI: WeakReference<AdvertisingUIComponent>,
    private val defaultScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {

    companion object {
        /**
         * How long, in milliseconds, the hint stays before the play button returns.
         */
        private const val MILLISECONDS_TIMER = 3000L
    }

    /**
     * Holds at most one pending restore; a new hint restarts the three-second count from that
     * hint.
     */
    private var hiderJob: Job? = null

    fun cancelHiderJob() {
        hiderJob?.cancel()
    }

    private fun animatePlayButton(callback: () -> Unit) {
        advertisingUI.get()?.binding?.playButton?.apply {
            // The callback runs only when the animation ends, so without a binding neither the
            // hint nor the timer start.
            startAnimation(AnimationFactory.loadAnimation(R.anim.ads_play_button_exit, onAnimationEnd = callback, context = context))
        }
    }

    private fun animateVisibleView(callback: () -> Unit) {
        advertisingUI.get()?.binding?.apply {
            // Animates whichever view the user currently sees, the hint text or the play button.
            val visibleView = if (timer.visibility == View.VISIBLE) {
                timer
            } else {
                playButton
            }
            visibleView.apply {
                startAnimation(AnimationFactory.loadAnimation(R.anim.ads_hint_exit, onAnimationEnd = callback, context = context))
            }
        }
    }

    private fun toBoldText(text: String): SpannableString {
        return SpannableString(text).apply {
            // The bold span covers the whole text, from 0 to its length.
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    fun showPlayButton() {
        advertisingUI.get()?.binding?.apply {
            // The timer is removed from layout and focus goes to the skip button.
            playButton.visibility = View.VISIBLE
            timer.visibility = View.GONE
            skipButton.requestFocus()
        }
    }

    fun showHint(message: String?) {
        animatePlayButton {
            showSnackBar(message)
            restartHiderJob()
        }
    }

    fun showDefaultHint() {
        animatePlayButton {
            showDefaultSnackBar()
            restartHiderJob()
        }
    }

    fun showSnackBar(m: String?) {
        advertisingUI.get()?.binding?.apply {
            // A null message falls back to a resource string.
            val message = m ?: timer.context.getString(R.string.ads_snack_bar_fallback_message)

            timer.text = toBoldText(message)
            timer.visibility = View.VISIBLE
            // INVISIBLE keeps the play button's space in the layout, unlike GONE used for the
            // timer.
            playButton.visibility = View.INVISIBLE
        }
    }

    fun showDefaultSnackBar() {
        advertisingUI.get()?.binding?.apply {
            val text = timer.context.getString(R.string.ads_snack_bar_default_message)

            timer.text = toBoldText(text)
            timer.visibility = View.VISIBLE
            playButton.visibility = View.INVISIBLE
        }
    }

    fun restartHiderJob() {
        // Cancels any earlier pending restore so only the latest hint's timer fires.
        hiderJob?.cancel()
        // The launched block runs on the main dispatcher, within the lifetime of the given scope.
        hiderJob = defaultScope.launch(Dispatchers.Main) {
            delay(MILLISECONDS_TIMER)
            // Cancelling during the delay stops this step, so the play button is not restored by
            // this job.
            animateVisibleView(::showPlayButton)
        }
    }
}
