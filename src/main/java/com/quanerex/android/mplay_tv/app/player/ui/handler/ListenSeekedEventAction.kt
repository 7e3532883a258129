/*
 * Each invocation saves the player's current position, truncated to Int, as progress, with no
 * interval check.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

internal class ListenSeekedEventAction(
    private val controller: PlaybackHistoryController
) : () -> Unit {
    override fun invoke() {
        val currentPlayerTime = controller.player.getCurrentPosition().toInt()
        controller.saveProgress(currentPlayerTime)
    }
}
