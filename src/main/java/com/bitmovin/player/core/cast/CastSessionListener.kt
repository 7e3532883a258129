package com.bitmovin.player.core.cast

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * Forwards each SessionManagerListener callback to an open method with a no-op body, so subclasses
 * override only the events they need.
 */
internal abstract class CastSessionListener : SessionManagerListener<CastSession> {
    open fun sessionEnding(castSession: CastSession) {
        // To be overridden by the subclass
    }

    open fun sessionStarting(castSession: CastSession) {
        // To be overridden by the subclass
    }

    open fun sessionResumed(castSession: CastSession, wasSuspended: Boolean) {
        // To be overridden by the subclass
    }

    open fun sessionResuming(castSession: CastSession, sessionId: String) {
        // To be overridden by the subclass
    }

    open fun sessionEnded(castSession: CastSession, errorCode: Int) {
        // To be overridden by the subclass
    }

    open fun sessionResumeFailed(castSession: CastSession, errorCode: Int) {
        // To be overridden by the subclass
    }

    open fun sessionStartFailed(castSession: CastSession, errorCode: Int) {
        // To be overridden by the subclass
    }

    open fun sessionSuspended(castSession: CastSession, errorCode: Int) {
        // To be overridden by the subclass
    }

    /**
     * The callback's error argument arrives as errorCode in the overridable method.
     */
    override fun onSessionEnded(session: CastSession, error: Int) {
        sessionEnded(session, error)
    }

    override fun onSessionEnding(session: CastSession) {
        sessionEnding(session)
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        sessionResumeFailed(session, error)
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        sessionResumed(session, wasSuspended)
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        sessionResuming(session, sessionId)
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        sessionStartFailed(session, error)
    }

    override fun onSessionStarting(session: CastSession) {
        sessionStarting(session)
    }

    override fun onSessionSuspended(session: CastSession, error: Int) {
        sessionSuspended(session, error)
    }
}
