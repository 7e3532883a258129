/*
 * Turns a bundle's "event" string into a Lifecycle.Event and hands it to a listener.
 */
package app.events4;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEvents {
    public static void dispatchEvent(LifecycleListener lifecycleListener, Bundle bundle) {
        String eventName = bundle.getString("event");
        if (eventName == null || eventName.isEmpty()) {
            return;
        }
        // A missing or empty name is ignored above, but a name such as "ON_FOO" that is not an
        // enum constant makes valueOf throw IllegalArgumentException.
        lifecycleListener.onEventHandled(Lifecycle.Event.valueOf(eventName));
    }
}
