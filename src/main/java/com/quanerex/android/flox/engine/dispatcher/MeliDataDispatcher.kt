/*
 * Keeps a notification map as a sticky bundle on one fixed topic of the DataDispatcher companion
 * and lets subscribers attach to that topic. getSubscriptions reads the map back out of the sticky
 * bundle, while setSubscriptions and dispatch write a new one. register and unregister manage
 * subscribers on the same topic. Exceptions while posting are sent to CrashReporter instead of
 * being thrown to the caller.
 */
package com.quanerex.android.flox.engine.dispatcher

import android.os.Bundle
import app.brivilix.CrashReporter
import app.dispatcher.subscriber.EventSubscriber
import app.subscriptions.SubscriptionRegistry
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable

class MeliDataDispatcher(@Transient private var dispatcher: DataDispatcher.Companion = DataDispatcher) : SubscriptionRegistry, Serializable {

    // The dispatcher is not serialized, so it is restored to the shared instance on deserialization
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(stream: ObjectInputStream): Unit {
        stream.defaultReadObject()
        dispatcher = DataDispatcher
    }

    override fun getSubscriptions(): HashMap<*, *> {
        // Returns an empty map when there is no sticky bundle or when the stored value is not a
        // HashMap, so callers never get null.
        return (dispatcher.getStickyBundle(GENERAL_TOPIC)
            ?.getSerializable(NOTIFICATION_KEY) as? HashMap<*, *>)
            ?: hashMapOf<Any, Any>()

    }

    override fun setSubscriptions(notifications: Map<*, *>) {
        try {
            // The old sticky bundle is removed first; if this throws, nothing new is posted.
            dispatcher.removeSticky(GENERAL_TOPIC)
            val bundle = Bundle()
            // A map that is not Serializable is stored as null, and getSubscriptions will then
            // return an empty map.
            bundle.putSerializable(NOTIFICATION_KEY, notifications as? Serializable)
            dispatcher.postSticky(GENERAL_TOPIC, bundle)
        } catch (e: Exception) {
            CrashReporter.recordException(TrackableException("Flox - Error removing sticky event", e))
        }
    }

    override fun dispatch(notifications: Map<*, *>, bundle: Bundle) {
        try {
            // This writes into the caller's bundle, so any extras the caller put in it are posted
            // along with the map.
            bundle.putSerializable(NOTIFICATION_KEY, notifications as? Serializable)
            dispatcher.postSticky(GENERAL_TOPIC, bundle)
        } catch (e: Exception) {
            CrashReporter.recordException(TrackableException("Flox - Error posting sticky event", e))
        }

    }

    override fun register(subscriber: EventSubscriber) {
        dispatcher.subscribe(GENERAL_TOPIC, subscriber)
    }

    override fun unregister(subscriber: EventSubscriber) {
        dispatcher.unsubscribe(GENERAL_TOPIC, subscriber)
    }

    companion object {
        private const val serialVersionUID = 98734982734L
        private const val GENERAL_TOPIC = "flox_event_general_topic"
        private const val NOTIFICATION_KEY = "flox_event_notification_key"
    }
}
