/*
 * Saves the current player position as progress, but only at positions that are multiples of
 * DELAY_SECONDS.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

internal class ListenProgressEventAction(
    private val controller: PlaybackHistoryController
) : () -> Unit {
    companion object {
        private const val DELAY_SECONDS = 20
    }

    override fun invoke() {
        val currentPosition = controller.player.getCurrentPosition().toInt()

        // Example: 40 is saved and 41 is not; 0 is also saved.
        if (currentPosition % DELAY_SECONDS == 0) {
            controller.saveProgress(currentPosition)
        }
    }
}
