package app.attrs3

/**
 * Told by the play button after its click has switched the playback: onPlay when the click was
 * taken while playing, onPause otherwise.
 */
interface PlayPauseListener {
    fun onPlay()

    fun onPause()
}
