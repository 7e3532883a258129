package webkit.dispatch

import android.os.Bundle
import app.callback.UnaryFunction
import app.events4.EventDispatcher
import app.events8.EventSubscriber
import app.events8.LegacyEventSubscriber
import app.events8.ModernEventSubscriber
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import java.util.concurrent.ConcurrentHashMap

/**
 * Unified dispatcher for Webkit event management.
 *
 * This class provides a centralized interface for publishing, subscribing, and unsubscribing
 * from events, supporting two dispatcher implementations:
 * - Modern Data Dispatcher: Uses the Data Dispatcher library
 * - Legacy Event Dispatcher
 *
 * The choice of dispatcher is controlled by a feature flag from the keepnite module.
 */
object WebkitDispatcher {

    /**
     * Read once when the object is first loaded, so a flag change takes effect only after the
     * process restarts; every subscribe and unsubscribe call sees the same value.
     */
    private val newDispatcherEnabled = FeatureFlagChecker.isFeatureEnabledSync(
        flag = "is_webkit_new_dispatcher_enabled",
        default = false
    )

    // Wrappers handed to the dispatchers, keyed by topic and function, so unsubscribe passes the same instance.
    private val wrappers = ConcurrentHashMap<Pair<String, UnaryFunction>, EventSubscriber>()

    /**
     * Publishes an event to the specified topic.
     *
     * The event is published to both the Data Dispatcher and Event Dispatcher.
     *
     * @param dispatchTopic The topic to publish the event to
     * @param bundle Data bundle to include with the event
     */
    @JvmStatic
    fun publish(dispatchTopic: String, bundle: Bundle) {
        // Publishing goes to both dispatchers regardless of the flag, so a subscriber on either
        // side receives the event.
        DataDispatcher.publish(dispatchTopic, bundle)
        EventDispatcher.dispatch(dispatchTopic, bundle)
    }

    /**
     * Subscribes to events on a specific topic using the appropriate dispatcher.
     *
     * The subscriber is handed to the dispatcher selected by the current feature flag setting.
     *
     * @param topic The topic to subscribe to
     * @param subscriber The function to be called when events are received
     * @return the result reported by the dispatcher
     */
    @JvmStatic
    fun subscribe(topic: String, subscriber: UnaryFunction): Boolean =
        if (newDispatcherEnabled) {
            // The wrapper is kept so that unsubscribe can hand the same instance to the dispatcher.
            val wrapper = ModernEventSubscriber { subscriber.invoke(it) }
            wrappers[topic to subscriber] = wrapper
            DataDispatcher.subscribe(topic, wrapper)
        } else {
            val wrapper = LegacyEventSubscriber { subscriber.invoke(it) }
            wrappers[topic to subscriber] = wrapper
            EventDispatcher.subscribe(topic, wrapper)
        }

    /**
     * Subscribes an existing EventSubscriber instance to its login topic.
     *
     * The subscriber will be registered with the dispatcher that matches its type.
     *
     * @param webkitSubscriber A preconfigured EventSubscriber instance
     * @return the result reported by the dispatcher
     */

    @JvmStatic
    fun subscribeWebkit(webkitSubscriber: EventSubscriber): Boolean =
        when (webkitSubscriber) {
            is LegacyEventSubscriber -> EventDispatcher.subscribe("login_finish", webkitSubscriber)
            is ModernEventSubscriber -> DataDispatcher.subscribe("auth_event_topic", webkitSubscriber)
            else -> false
        }

    // Subscribe with the correct topic & abstracted event subscriber type by feature flag
    @JvmStatic
    fun subscribeAuthEvent(subscriber: UnaryFunction): Boolean =
        subscribe(
            topic = if (newDispatcherEnabled) {
                "auth_event_topic"
            } else {
                "login_finish"
            },
            subscriber = subscriber
        )

    /**
     * Unsubscribes an existing EventSubscriber instance from its login topic.
     *
     * The subscriber is removed from the dispatcher that matches its type.
     *
     * @param webkitSubscriber The EventSubscriber that was previously subscribed
     * @return the result reported by the dispatcher
     */
    @JvmStatic
    fun unsubscribeWebkit(webkitSubscriber: EventSubscriber): Boolean =
        when (webkitSubscriber) {
            is LegacyEventSubscriber -> EventDispatcher.unsubscribe("login_finish", webkitSubscriber)
            is ModernEventSubscriber -> DataDispatcher.unsubscribe("auth_event_topic", webkitSubscriber)
            else -> false
        }

    // Unsubscribe with the correct topic & abstracted event subscriber type by feature flag
    @JvmStatic
    fun unsubscribeAuthEvent(subscriber: UnaryFunction): Boolean =
        unsubscribe(
            topic = if (newDispatcherEnabled) {
                "auth_event_topic"
            } else {
                "login_finish"
            },
            subscriber = subscriber
        )

    /**
     * Unsubscribes a function from a specific topic using the appropriate dispatcher.
     *
     * The function is handed to the dispatcher selected by the current feature flag setting.
     *
     * @param topic The topic to unsubscribe from
     * @param subscriber The function that was previously subscribed
     * @return the result reported by the dispatcher
     */
    @JvmStatic
    fun unsubscribe(topic: String, subscriber: UnaryFunction): Boolean =
        if (newDispatcherEnabled) {
            // This must pick the same dispatcher as subscribe did; since the flag is fixed per
            // process, a pair of calls in one run always agrees.
            val wrapper = wrappers.remove(topic to subscriber) as? ModernEventSubscriber
                ?: ModernEventSubscriber { subscriber.invoke(it) }
            DataDispatcher.unsubscribe(topic, wrapper)
        } else {
            val wrapper = wrappers.remove(topic to subscriber) as? LegacyEventSubscriber
                ?: LegacyEventSubscriber { subscriber.invoke(it) }
            EventDispatcher.unsubscribe(topic, wrapper)
        }

    /**
     * Checks if the new dispatcher is currently enabled.
     *
     * @return true if the new dispatcher is enabled, false if using the legacy implementation
     */
    fun isNewDispatcherEnabled(): Boolean = newDispatcherEnabled
}
