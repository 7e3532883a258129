/*
 * Switches to the thumbnail state: the player view and close button are hidden, and the thumbnail,
 * overlay and action button are shown, the reverse of ControlsVisibility.
 */
package com.quanerex.android.advertising.adn.presentation.player

import android.view.View
import app.binding2.AdPlayerBinding

internal object ThumbnailVisibility {
    fun apply(binding: AdPlayerBinding) {
        binding.playerView.visibility = View.INVISIBLE
        binding.closeButton.visibility = View.INVISIBLE
        binding.thumbnail.visibility = View.VISIBLE
        binding.overlay.visibility = View.VISIBLE
        binding.actionButton.visibility = View.VISIBLE
    }
}
