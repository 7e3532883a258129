package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler

import ads.FocusableIconButton
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.AdvertisingUIComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.ProgressBarComponent
import java.lang.ref.WeakReference

/**
 * Class responsible for handling key navigation (D-pad input) for ad controls.
 * Allows TV users to navigate through ad UI elements using the remote control.
 */
internal class AdKeyNavigator constructor(
    private var adUiComponent: WeakReference<AdvertisingUIComponent>,
) {

    /**
     * Handles DPad navigation for ad controls.
     * Moves focus to the most relevant ad control based on availability and visibility.
     */
    fun focusAdControls() {
        // If any of the three controls is missing, focus is left untouched.
        val couponButton = this.adUiComponent.get()?.adInteractionButtonComponent ?: return
        val skipButton = this.adUiComponent.get()?.skipAddButtonComponent ?: return
        val progressBar = this.adUiComponent.get()?.seekbarComponent ?: return

        // Priority is coupon, then skip, then the progress bar as the last resort.
        if (couponButton.isButtonVisible() && couponButton.isButtonFocusable()) {
            couponButton.requestButtonFocus()
        } else if (skipButton.isFocusable) {
            skipButton.requestFocus()
        } else {
            progressBar.requestFocus()
        }
    }

    /**
     * Handles key navigation events for ad controls.
     * @param keyCode The key code of the pressed key.
     * @param view The view that received the key event.
     * @return True if the key event was handled, false otherwise.
     */
    fun onKeyNavigation(keyCode: Int, view: View): Boolean {
        // Decides by the type of view that got the key, not the key alone for the layout case.
        return when (view) {
            is ConstraintLayout -> {
                // Any key on the container moves focus into the ad controls and is consumed.
                focusAdControls()
                true
            }

            is PlayButtonComponent -> handleDpadUp(keyCode)
            is ProgressBarComponent, is FocusableIconButton -> {
                // Returns false even after moving focus down, so the event still reaches other
                // handlers.
                handleDpadDown(keyCode)
                false
            }

            else -> false
        }
    }

    /**
     * Only DPAD_UP is consumed; other keys fall through as unhandled.
     */
    private fun handleDpadUp(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            focusAdControls()
            return true
        }
        return false
    }

    private fun handleDpadDown(keyCode: Int) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            this.adUiComponent.get()?.playButtonComponent?.requestFocus()
        }
    }

    /**
     * Handles key events for ad controls and returns true if the event was handled.
     *
     * @param keyCode The key code of the pressed key.
     * @param view The view that received the key event.
     * @return True if the key event was handled, false otherwise.
     */
    fun onKey(keyCode: Int, view: View): Boolean = onKeyNavigation(keyCode, view)

    /**
     * Does nothing unless the play button, skip button and progress bar all exist.
     */
    fun installKeyListener() {
        val playButton = adUiComponent.get()?.playButtonComponent ?: return
        val skipButton = adUiComponent.get()?.skipAddButtonComponent ?: return
        val progressBar = adUiComponent.get()?.seekbarComponent ?: return

        // Replaces any key listener already set on the progress bar.
        progressBar.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                // Right goes to skip and left to play; both are consumed so the seekbar does not
                // seek.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    skipButton.requestFocus()
                    true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    playButton.requestFocus()
                    true
                }
                else -> false
            }
        }
    }
}
