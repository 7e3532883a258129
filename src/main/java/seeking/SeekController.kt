package seeking

/**
 * Told when the viewer starts and stops seeking with the seek bar (a D-pad left/right held on it).
 */
interface SeekController {
    fun onSeekingModeChanged(seeking: Boolean)
}
