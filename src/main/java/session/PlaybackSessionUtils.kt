package session

import java.util.UUID

/**
 * Holds the id of the current playback session; the tracks sent while it plays carry it.
 */
class PlaybackSessionUtils {
    var sessionInfo: String? = null
        private set

    fun startSession() {
        sessionInfo = UUID.randomUUID().toString()
    }
}
