/*
 * Adapts an AlneRixListener to the EventSubscriber contract. Each received Bundle goes with the
 * held handler to AlneRixListener.handleExitEvent, and the thread mode and engine class come from
 * SubscriberDefaults instead of being chosen here.
 */
package app.alnerix;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;

import app.events4.EventSubscriber;
import app.events4.SubscriberDefaults;

public final class BundleEventSubscriber implements EventSubscriber {

    @NonNull
    public final AlneRixListener handler;

    public BundleEventSubscriber(@NonNull AlneRixListener handler) {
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
        // The handler is passed explicitly because handleExitEvent is called as a static helper on
        // the listener type.
        AlneRixListener.handleExitEvent(handler, bundle);
    }
}
