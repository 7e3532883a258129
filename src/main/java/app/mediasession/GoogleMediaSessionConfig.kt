/*
 * Pairs an optional media session with an optional stop-player listener.
 */
package app.mediasession

import android.support.v4.media.session.MediaSessionCompat
import listeners.StopPlayerListener

data class GoogleMediaSessionConfig(
    val mediaSession: MediaSessionCompat?,
    val stopPlayerListener: StopPlayerListener?
)
