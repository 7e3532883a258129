package com.bitmovin.player.core.playback2

import com.bitmovin.player.casting.PlayerState

/**
 * Checks whether the current time or the duration differs between the old and the new state.
 */
internal fun isPlayerStateChanged(
    state: PlayerState,
    old: PlayerState?
): Boolean {
    return hasPlaybackChanged(state, old)
}

private fun hasPlaybackChanged(state: PlayerState, old: PlayerState?): Boolean {
    // A null old state makes both sides compare against null, so the first state always counts as
    // changed.
    return old?.currentTime != state.currentTime || old?.duration != state.duration
}
