/*
 * Adapts a FloxBehaviour to the dispatcher's EventSubscriber interface: each received Bundle is
 * passed with the stored behaviour to FloxBehaviour.onNotificationBundle, while the engine class
 * and thread mode come from SubscriberDefaults.
 */
package com.quanerex.android.flox.engine;

import android.os.Bundle;

import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;

import com.quanerex.android.data_dispatcher.core.ThreadMode;

public final class FloxEventSubscriber implements EventSubscriber {

    /**
     * Final, so one subscriber always forwards to the same behaviour.
     */
    public final FloxBehaviour behaviour;

    public FloxEventSubscriber(FloxBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public void onEvent(Bundle bundle) {
        FloxBehaviour.onNotificationBundle(behaviour, bundle);
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }
}
