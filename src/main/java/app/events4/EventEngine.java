/*
 * Holds subscribers for an event and processes bundles for them; isStale lets the dispatcher drop
 * it.
 */
package app.events4;

import android.os.Bundle;

public interface EventEngine {
    boolean isStale();

    void process(Bundle bundle);

    boolean register(EventSubscriber eventSubscriber);

    boolean unregister(EventSubscriber eventSubscriber);
}
