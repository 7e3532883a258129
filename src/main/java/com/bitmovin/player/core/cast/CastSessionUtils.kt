/*
 * Replays a session's current state to the listener: a connecting session counts as starting, and
 * a connected one as started. A session in neither state triggers no call.
 */
package com.bitmovin.player.core.cast

import com.google.android.gms.cast.framework.CastSession

internal fun CastSession.notifyCurrentState(
    castSessionManagerListener: BitmovinCastSessionManagerListener,
) {
    if (isConnecting) {
        castSessionManagerListener.sessionStarting(this)
    } else if (isConnected) {
        castSessionManagerListener.handleSessionStarted(this, "")
    }
}
