/*
 * Shows the player view and leaves every other control's visibility unchanged.
 */
package com.quanerex.android.advertising.adn.presentation.player

import android.view.View
import app.binding2.AdPlayerBinding

internal object PlayerViewVisibility {
    fun apply(binding: AdPlayerBinding) {
        binding.playerView.visibility = View.VISIBLE
    }
}
