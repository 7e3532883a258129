package com.quanerex.android.app_monitoring.setup.features.session;

import app.session4.SessionListener;

/**
 * Listener for session events.
 */
public interface SessionEventListener {
    /**
     * On session starts.
     */
    void onSessionStart();

    /**
     * Sets observer.
     * @param sessionListener the {@link SessionListener} to observe.
     */
    void setObserver(SessionListener sessionListener);
}
