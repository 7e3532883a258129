package session

import android.os.Process
import android.os.SystemClock

/**
 * Gives the time to play sent with the start playback track. Written from TrackPlaybackListener's
 * calls: only timestamp() is called.
 */
interface SessionTimestampProvider {
    fun timestamp(): Int?
}

/** Seconds from the start of the app's process to the call. */
object DefaultSessionTimestampProvider : SessionTimestampProvider {
    override fun timestamp(): Int? =
        ((SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) / 1000).toInt()
}
