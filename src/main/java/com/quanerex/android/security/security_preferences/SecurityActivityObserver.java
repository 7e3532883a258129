/*
 * On ON_STOP, when the challenge is neither active nor visible, marks it pending and not shown,
 * and clears the user's screen-lock session if the challenge is disabled.
 */
package com.quanerex.android.security.security_preferences;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import challenge.ChallengeTracker;

public class SecurityActivityObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopEvent() {
        if (!getSession().isActive() && !getSession().isVisible()) {
            getSession().setPending(true);
            getSession().setShown(false);
            // Clearing goes through ScreenLockManager.getInstance, so ScreenLockManager.init must
            // have run before such a stop.
            if (!getSession().isEnabled()) {
                clearScreenLockState();
            }
        }
    }

    public ChallengeTracker getSession() {
        return ChallengeTracker.getInstance();
    }

    public void clearScreenLockState() {
        getScreenLockManager().clearSession();
    }

    public ScreenLockManager getScreenLockManager() {
        return ScreenLockManager.getInstance();
    }
}
