package com.quanerex.android.app_monitoring.setup.features.session;

/**
 * Listener for session id changes.
 */
public interface SessionIdListener {
    /**
     * Callback method that notifies a new session id.
     *
     * @param sessionId The new session id.
     */
    void onSessionId(String sessionId);
}
