package com.quanerex.android.mplay_tv.app.player.ui.handler

/**
 * Saves the viewer's progress as playback history: the overlay runs ListenProgressEventAction on
 * the player's progress and ListenSeekedEventAction after a seek, and each save goes to onInterval
 * with the interval between saves and the position, both in seconds.
 */
internal class PlaybackHistoryController(
    val player: CurrentPosition,
    private val onInterval: (Int, Int) -> Unit
) {
    /** The content's position, in seconds. */
    fun interface CurrentPosition {
        fun getCurrentPosition(): Double
    }

    fun saveProgress(position: Int) {
        onInterval(INTERVAL_SECONDS, position)
    }

    companion object {
        private const val INTERVAL_SECONDS = 20
    }
}
