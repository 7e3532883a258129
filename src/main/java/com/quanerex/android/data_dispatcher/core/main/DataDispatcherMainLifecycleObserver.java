/*
 * Lifecycle observer whose two annotated methods are bound to ON_START and ON_STOP, so a Lifecycle
 * it is registered with calls them as its owner starts and stops.
 */
package com.quanerex.android.data_dispatcher.core.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Observes the start and stop lifecycle events.
 */
public class DataDispatcherMainLifecycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void ON_START() {
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void ON_STOP() {
        throw null;
    }
}
