/*
 * Bridges lifecycle events to an AlneRixListener under the LifecycleListener contract. onEvent
 * passes each raw Bundle, together with this subscriber, to LifecycleEvents.dispatchEvent.
 * onEventHandled takes a Lifecycle.Event and forwards it, with the stored Context and handler, to
 * AlneRixListener.Companion.onLifecycleEvent. The thread mode and engine class come from
 * SubscriberDefaults.
 */
package app.alnerix;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;

import app.events4.LifecycleEvents;
import app.events4.LifecycleListener;
import app.events4.SubscriberDefaults;

public final class LifecycleEventSubscriber implements LifecycleListener {

    @NonNull
    public final Context context;
    @NonNull
    public final AlneRixListener handler;

    public LifecycleEventSubscriber(@NonNull Context context, @NonNull AlneRixListener handler) {
        this.context = context;
        this.handler = handler;
    }

    @NonNull
    @Override
    public final ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }

    @NonNull
    @Override
    public final Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public final void onEvent(@NonNull Bundle bundle) {
        LifecycleEvents.dispatchEvent(this, bundle);
    }

    @Override
    public final void onEventHandled(@NonNull Lifecycle.Event event) {
        AlneRixListener.Companion.onLifecycleEvent(context, handler, event);
    }
}
