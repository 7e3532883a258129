/*
 * Keeps at most one Subscription per topic registered with WebkitDispatcher. Each one is backed by
 * a BundleEventCallback whose method list grows as methods subscribe and shrinks as they
 * unsubscribe. sendEvent publishes a map as a Bundle under the event name.
 */
package app.events6

import android.os.Bundle
import weakref.weak
import com.quanerex.android.mivitra.core.WebKitView
import java.io.Serializable
import webkit.dispatch.WebkitDispatcher

class EventSubscriptionManager(webkitView: WebKitView?) {

    companion object

    private val webkitView by weak(webkitView)

    private val subscriptions = HashSet<Subscription>()

    /**
     * Every value must be Serializable or null, or the cast throws; a null eventName publishes
     * nothing.
     */
    fun sendEvent(eventName: String?, data: Map<String, Any>?) {
        val bundle = Bundle().apply {
            data?.keys?.forEach {
                putSerializable(it, data[it] as Serializable?)
            }
        }

        eventName?.also { topic ->
            WebkitDispatcher.publish(topic, bundle)
        }
    }

    private fun addEventMethod(eventMethod: String, topic: String): Boolean {

        // Returns true when the topic already has a subscription and adds the method only if
        // absent, so subscribing the same method twice still calls it once per event.
        val subscription = subscriptions.firstOrNull { it.getTopic() == topic }

        return subscription?.let {
            if (!it.getEventSubscriber().getSubscribedMethods().contains(eventMethod)) {
                it.getEventSubscriber().getSubscribedMethods().add(eventMethod)
            }
            true
        } ?: false
    }

    fun subscribe(topic: String, eventMethod: String) {
        if (addEventMethod(eventMethod, topic)) {
            return
        }

        val eventSubscriber = BundleEventCallback(mutableListOf(eventMethod), webkitView)
        val subscription = Subscription(topic, eventSubscriber)
        WebkitDispatcher.subscribe(topic, eventSubscriber)
        subscriptions.add(subscription)
    }

    fun unsubscribeAll() {
        subscriptions.forEach {
            WebkitDispatcher.unsubscribe(it.getTopic(), it.getEventSubscriber())
        }
        subscriptions.clear()
    }

    /**
     * Removing a topic's last method also unregisters its callback, so a later subscribe for that
     * topic registers a new one.
     */
    fun unsubscribe(topic: String, eventMethod: String?) {
        val subscription = subscriptions.firstOrNull { it.getTopic() == topic }
        subscription?.apply {
            getEventSubscriber().getSubscribedMethods().remove(eventMethod)
            if (getEventSubscriber().getSubscribedMethods().isEmpty()) {
                WebkitDispatcher.unsubscribe(topic, getEventSubscriber())
                subscriptions.remove(this)
            }
        }
    }

}
