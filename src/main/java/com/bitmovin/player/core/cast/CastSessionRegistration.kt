package com.bitmovin.player.core.cast

import com.bitmovin.player.base.internal.Disposable
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession

/**
 * Owns the registration of a [BitmovinCastSessionManagerListener] at the session manager of
 * [CastContext]. Adds the listener on creation and removes it on [dispose]. Also replays the
 * current session state so a listener created after a session has already started still
 * observes the active session.
 */
internal class CastSessionRegistration(
    private val castContext: CastContext,
    private val castSessionManagerListener: BitmovinCastSessionManagerListener,
) : Disposable {

    init {
        // The listener is added before the current state is replayed, so a transition happening in
        // between is still delivered.
        castContext.sessionManager.addSessionManagerListener(castSessionManagerListener, CastSession::class.java)
        castContext.sessionManager.currentCastSession?.notifyCurrentState(castSessionManagerListener)
    }

    override fun dispose() {
        castContext.sessionManager.removeSessionManagerListener(castSessionManagerListener, CastSession::class.java)
    }
}
