/*
 * Picks the audio toggle's accessibility text from the a11y map according to mute state and writes
 * it to binding.closeButton.
 */
package com.quanerex.android.advertising.adn.presentation.player

import app.ui.MapUtils

/**
 * Sets the audio toggle's content description from the a11y texts, only when both texts are present.
 */
fun PlayerView.updateAudioToggleDescription(muteIconActive: Boolean) {
    val a11yMap = playerUI.a11y ?: return
    if(a11yMap.isEmpty()) return
    // If either key is missing or empty, the method returns without a change, even when the text
    // for the current state exists.
    if(MapUtils.getNonEmptyValue(a11yMap, "context_audio_off") == null || MapUtils.getNonEmptyValue(a11yMap, "context_audio_on") == null) return

    // A true value selects the "context_audio_off" text, and a false value selects
    // "context_audio_on".
    if (muteIconActive) {
        val audioOffText = MapUtils.getNonEmptyValue(a11yMap, "context_audio_off")
        if (audioOffText != null) {
            binding.closeButton.contentDescription = audioOffText
        }
    } else {
        val audioOnText = MapUtils.getNonEmptyValue(a11yMap, "context_audio_on")
        if (audioOnText != null) {
            binding.closeButton.contentDescription = audioOnText
        }
    }
}
