/*
 * Default EventSubscriber handling that turns a bundle's lifecycle-event string into a
 * Lifecycle.Event and hands it to implementers.
 */
package app.dispatcher.subscriber

import android.os.Bundle
import androidx.lifecycle.Lifecycle

interface LifecycleEventListener: EventSubscriber {
    override fun onEvent(bundle: Bundle) {
        bundle.getString("lifecycle-event-topic")?.let { value ->
            try {
                if (value.isNotEmpty()) {
                    // valueOf is exact and case-sensitive: ON_RESUME works, but on_resume throws
                    // and is only printed. An IllegalArgumentException thrown from onEventHandled
                    // is swallowed the same way.
                    val event = Lifecycle.Event.valueOf(value)
                    onEventHandled(event)
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    fun onEventHandled(event: Lifecycle.Event)
}
