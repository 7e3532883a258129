/*
 * Puts the binding in its controls state: the close button is shown, and the thumbnail, overlay
 * and action button are hidden but keep their layout space.
 */
package com.quanerex.android.advertising.adn.presentation.player

import android.view.View
import app.binding2.AdPlayerBinding

internal object ControlsVisibility {
    fun apply(binding: AdPlayerBinding) {
        binding.closeButton.visibility = View.VISIBLE
        binding.thumbnail.visibility = View.INVISIBLE
        binding.overlay.visibility = View.INVISIBLE
        binding.actionButton.visibility = View.INVISIBLE
    }
}
