/*
 * Chooses a modern subscriber if the new dispatcher is enabled, or a legacy one otherwise; both
 * pass each Bundle to the callback.
 */
package app.events8

import android.os.Bundle
import webkit.dispatch.WebkitDispatcher

interface EventSubscriber {

    companion object EventSubscriberFactory {

        fun create(onEventReceived: (Bundle) -> Unit): EventSubscriber =
            if (WebkitDispatcher.isNewDispatcherEnabled()) {
                ModernEventSubscriber(onEventReceived)
            } else {
                LegacyEventSubscriber(onEventReceived)
            }
    }
}
