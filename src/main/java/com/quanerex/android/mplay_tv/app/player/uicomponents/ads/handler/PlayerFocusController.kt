package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler

import ads.FocusableIconButton
import android.view.View
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.AdvertisingUIComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.ProgressBarComponent
import java.lang.ref.WeakReference

/**
 * Manages focus and dimming of player UI components during ad playback.
 *
 * @param playerUI Reference to the player UI containing various components
 */
internal class PlayerFocusController(
    private val playerUI: WeakReference<AdvertisingUIComponent>,
) {
    companion object {
        /**
         * Alpha for controls not in focus; 1f restores full opacity.
         */
        private const val DIMMED_ALPHA = 0.5f
        private const val NORMAL_ALPHA = 1f
    }

    /**
     * Handles focus changes between player UI components.
     * Dims seekbar when play button is focused, and vice versa.
     * @param newFocus the view that will receive focus
     * @param hasFocus whether the view will gain focus
     */
    fun onFocusChanged(newFocus: View, hasFocus: Boolean) {
        // Losing focus changes nothing; dimming updates only when a view gains it.
        if (hasFocus) {
            when (newFocus) {
                is PlayButtonComponent -> dimAdControls(false)
                is ProgressBarComponent, is FocusableIconButton -> dimAdControls(true)
            }
        }
    }

    private fun setViewDimmed(isDimmed: Boolean, view: View?) {
        view?.alpha = if (isDimmed) DIMMED_ALPHA else NORMAL_ALPHA
    }

    /**
     * The play button gets the given state and every other ad control the opposite, so one side is
     * always dimmed.
     */
    private fun dimAdControls(dimImage: Boolean) {
        playerUI.get()?.apply {
            setViewDimmed(dimImage, this.playButtonComponent)
            setViewDimmed(!dimImage, this.seekbarComponent)
            setViewDimmed(!dimImage, this.skipAddButtonComponent)
            setViewDimmed(!dimImage, this.adInteractionButtonComponent)
            setViewDimmed(!dimImage, this.adviseBadgeComponent)
            setViewDimmed(!dimImage, this.textAdBreakInfoComponent)
        }
    }
}
