/*
 * Bundles one content's id, interval and progress as a history-save payload.
 */
package app.player.ui

data class PlaybackHistoryData(
    val contentId: String,
    val intervalSeconds: Int,
    val playbackProgress: Int
)
