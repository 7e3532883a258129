package app.events4;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * Subscriber to the "lifecycle" event that receives the bundle converted to a Lifecycle.Event.
 */
public interface LifecycleListener extends EventSubscriber {
    @Override
    void onEvent(Bundle bundle);

    void onEventHandled(Lifecycle.Event event);
}
