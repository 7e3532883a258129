/*
 * Observes an owner's lifecycle and turns each of six lifecycle events into a Bundle holding the
 * event name and the state it leads to. It then sends the bundle to EventDispatcher tagged
 * "lifecycle". Every annotated method funnels through dispatchLifecycleEvent, and every bundle
 * leaves through dispatch.
 */
package com.quanerex.android.commons.data.dispatcher;

import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.events4.EventDispatcher;

/**
 * Generic class that can be attached to receive lifecycle events that will be emitted from an Activity.
 */
public class LifecycleDispatcher implements LifecycleObserver {

    private void dispatchLifecycleEvent(Lifecycle.Event event) {
        Bundle bundle = new Bundle();
        bundle.putString("event",event.name());
        // Target state is the state the owner enters after the event. For example, ON_START gives
        // targetState STARTED, ON_PAUSE also gives STARTED, and ON_DESTROY gives DESTROYED.
        bundle.putString("targetState",event.getTargetState().name());

        dispatch(bundle);
    }

    /**
     * Public and not final, so a subclass can change where every lifecycle bundle is sent.
     */
    public void dispatch(Bundle bundle) {
        EventDispatcher.dispatch("lifecycle", bundle);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreated() {
        dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroyed() {
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPaused() {
        dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResumed() {
        dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStarted() {
        dispatchLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStopped() {
        dispatchLifecycleEvent(Lifecycle.Event.ON_STOP);
    }
}
