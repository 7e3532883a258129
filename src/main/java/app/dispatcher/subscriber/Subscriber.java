/*
 * Registers and unregisters event subscribers, processes bundles and reports whether it is stale.
 */
package app.dispatcher.subscriber;

import android.os.Bundle;

public interface Subscriber {

    boolean register(final EventSubscriber listener);

    boolean unregister(final EventSubscriber listener);

    void process(final Bundle bundle);

    boolean isStale();
}
