package app.events4;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * Subscriber to the "lifecycle" event that receives the bundle converted to a Lifecycle.Event
 * (LifecycleEvents), so a lambda is a lifecycle listener.
 */
public interface LifecycleListener extends EventSubscriber {
    @Override
    default void onEvent(Bundle bundle) {
        LifecycleEvents.dispatchEvent(this, bundle);
    }

    void onEventHandled(Lifecycle.Event event);
}
