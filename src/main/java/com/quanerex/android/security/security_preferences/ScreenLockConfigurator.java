/*
 * Configurable step at priority 4 that connects screen-lock state to app-wide events. It stores
 * the Application, registers session strategies with this object as the marker, and subscribes
 * three handlers backed by the ScreenLockManager singleton. getInstance returns null until
 * ScreenLockManager.init has run, so init must come first or the subscribers receive null.
 */
package com.quanerex.android.security.security_preferences;

import android.app.Application;
import android.content.Context;

import challenge.ApplicationHolder;
import challenge.ChallengeTracker;

import com.quanerex.android.configuration.manager.Configurable;
import com.quanerex.android.data_dispatcher.core.DataDispatcher;

import app.events4.EventDispatcher;

import app.sessiontracking.SessionMarker;
import app.sessiontracking.StrategyRegistry;

import subscribers.AuthEventSubscriber;
import subscribers.FaceAuthEventSubscriber;
import subscribers.SsoEventSubscriber;

public class ScreenLockConfigurator implements Configurable, SessionMarker {
    @Override
    public int getPriority() {
        return 4;
    }

    @Override
    public void configure(Context context) {
        ApplicationHolder.setApplication(getApplication(context));
        StrategyRegistry.INSTANCE.registerStrategies(this);

        // The SSO subscriber listens on EventDispatcher, while the face-auth and auth subscribers
        // use DataDispatcher.
        EventDispatcher.subscribe("auth_sso", new SsoEventSubscriber(ScreenLockManager.getInstance()));
        DataDispatcher.subscribe("screenlock_faceauth_used", new FaceAuthEventSubscriber(ScreenLockManager.getInstance()));
        DataDispatcher.subscribe("auth_event_topic", new AuthEventSubscriber(
                ChallengeTracker.getInstance(),
                ScreenLockManager.getInstance()));
    }

    public final Application getApplication(final Context context) {
        return (Application) context.getApplicationContext();
    }
}
