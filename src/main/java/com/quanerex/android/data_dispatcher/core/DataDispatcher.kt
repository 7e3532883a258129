package com.quanerex.android.data_dispatcher.core

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.quanerex.android.data_dispatcher.core.LifecycleDispatcher.Companion.LIFECYCLE_TOPIC
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.LifecycleEventListener
import app.dispatcher.subscriber.Subscriber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Utility class which implements a generic Publish-Subscribe mechanism
 */
abstract class DataDispatcher {

    companion object {

        /**
         * Maps registered topics and its subscribers
         */
        private val subscribersMap = ConcurrentHashMap<String, MutableList<Subscriber>>()

        /***
         * List of error handlers where errors will be reported
         */
        private val errorHandlers = CopyOnWriteArrayList<ErrorHandler>()

        /**
         * Last bundle posted as sticky for each topic
         */
        private val stickyBundles = ConcurrentHashMap<String, Bundle>()

        /**
         * Guards the registration and removal of subscribers
         */
        private val lock = Object()

        /**
         * Subscribe sub to handle events published to this topic
         *
         * @param subscriber handler for this topic
         */
        @JvmStatic
        fun subscribe(topic: String, subscriber: EventSubscriber) =
            registerSubscriber(topic, subscriber, false)

        /**
         * This method is called to register subscribers or engines which let track our subscribers.
         *
         *
         * We will publish messages supported by these engines.
         *
         * @param subscriber handler for this topic
         * @param sticky if true, the sticky bundle stored for the topic is posted again
         */
        private fun registerSubscriber(topic: String, subscriber: EventSubscriber, sticky: Boolean) = try {
            // Lookup, insert and map write happen under one lock so two concurrent subscribers
            // cannot each create a separate list or engine.
            synchronized(lock) {
                val subscribersForTopic =
                    subscribersMap[topic] ?: CopyOnWriteArrayList<Subscriber>()
                var registered = false
                var result = false
                for (messageValidator in subscribersForTopic) {
                    // Only one engine per engine class is kept per topic; a matching subscriber
                    // joins the existing engine.
                    if (messageValidator::class.java == subscriber.engineClass()) {
                        result = messageValidator.register(subscriber)
                        registered = true
                        break
                    }
                }
                if (!registered) {
                    // Needs a public no-argument constructor; a failure here is caught below and
                    // reported, returning false.
                    val newMessageValidator = subscriber.engineClass().newInstance() as Subscriber
                    result = newMessageValidator.register(subscriber)
                    subscribersForTopic.add(newMessageValidator)
                }
                subscribersMap[topic] = subscribersForTopic
                // The sticky replay runs inside the lock, so the new subscriber gets the stored
                // bundle before another registration can interleave.
                if (sticky) {
                    getStickyBundle(topic)?.let {
                        // The stored bundle is delivered as a copy only to the new subscriber,
                        // through an engine of its own, not to every subscriber of the topic.
                        (subscriber.engineClass().newInstance() as Subscriber)
                            .apply { register(subscriber) }.process(it.clone() as Bundle)
                    }
                }
                result
            }
        } catch (e: Exception) {
            reportError(e)
            false
        }

        /**
         * This method is called to register subscribers or engines which let track our subscribers.
         *
         *
         * We will publish messages supported by these engines.
         *
         * If a sticky bundle is stored for the topic, it is posted again right away.
         *
         * @param subscriber handler for this topic
         */
        @JvmStatic
        fun subscribeSticky(topic: String, subscriber: EventSubscriber) =
            registerSubscriber(topic, subscriber, true)

        /**
         * Register sub to this topic so that whenever an event is
         * published to topic, sub will be notified
         *
         * @param lifecycleSubscriber handler for this topic
         * @return true if registration was successful
         */
        fun subscribeLifecycle(lifecycleSubscriber: LifecycleEventListener) =
            subscribe(LIFECYCLE_TOPIC, lifecycleSubscriber)

        /**
         * Unsubscribe the topic for a specific EventSubscriber.
         *
         * @param subscriber handler for this topic
         * @return true if successful
         */
        @JvmStatic
        fun unsubscribe(topic: String, subscriber: EventSubscriber): Boolean {
            try {
                synchronized(lock) {
                    val messageValidators = subscribersMap[topic] ?: return false
                    // Iterates a snapshot so removing a stale engine cannot disturb the loop.
                    for (messageValidator in ArrayList(messageValidators)) {
                        if (messageValidator.unregister(subscriber)) {
                            // An engine is dropped only when it has no subscribers left; the topic
                            // key itself stays in the map.
                            if (messageValidator.isStale) {
                                messageValidators.remove(messageValidator)
                            }
                            // Stops at the first engine that held the subscriber.
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                reportError(e)
            }
            return false
        }

        /**
         * Notifies the subscribers already registered for this topic.
         *
         * @param data bundle sent to each subscriber as a copy
         */
        @JvmStatic
        fun publish(topic: String, data: Bundle) {
            dispatchToSubscribers(topic, data)
        }

        /**
         * Stores data as the sticky bundle of this topic, replacing the previous one,
         * and publishes it.
         *
         * @param data bundle to store and publish
         */
        fun postSticky(topic: String, data: Bundle) {
            // Storing is locked but publishing is not, so a concurrent postSticky can publish in a
            // different order than it stored.
            synchronized(stickyBundles) {
                stickyBundles.put(topic, data)
            }
            publish(topic, data)
        }

        /**
         * Notify the subscribers.
         *
         * @param data bundle sent to each subscriber as a copy
         */
        private fun dispatchToSubscribers(topic: String, data: Bundle) {
            // Publishing to a topic nobody subscribed to is a silent no-op.
            val messageValidators = subscribersMap[topic] ?: return
            for (messageValidator in messageValidators) {
                try {
                    // Each engine gets its own shallow copy, so one engine changing keys does not
                    // affect the others.
                    val messageCopy = data.clone() as Bundle
                    messageValidator.process(messageCopy)
                } catch (ex: Exception) {
                    // A failing engine is reported and the loop continues to the rest.
                    reportError(ex)
                }
            }
        }

        /**
         * Returns the sticky bundle stored for the topic.
         *
         * @return the bundle associated with the topic, or null if there is none.
         */
        fun getStickyBundle(topic: String) =
            synchronized(stickyBundles) { stickyBundles[topic] }

        /**
         * Get and remove the value of the sticky bundle with key and return it.
         *
         * @return the previous bundle associated with key, or null if there was no mapping for value.
         */
        fun removeSticky(topic: String): Bundle? {
            return synchronized(stickyBundles) {
                stickyBundles.remove(topic)
            }
        }

        @VisibleForTesting
        fun getStickyBundlesMap() = stickyBundles

        @VisibleForTesting
        fun getSubscribersMap() = subscribersMap

        /**
         * Drops every subscriber of the topic.
         */
        @JvmStatic
        fun unsubscribeAll(topic: String) {
            synchronized(lock) { subscribersMap.remove(topic) }
        }

        /**
         * Reports an exception thrown by a subscriber to the error handlers.
         */
        @JvmStatic
        fun handleException(exception: Exception) = reportError(exception)

        /**
         * Notifies the error handlers of the given exception.
         */
        internal fun reportError(exception: Exception) {
            // With no error handlers registered, exceptions are swallowed silently.
            errorHandlers.forEach {
                it.handle(exception)
            }
        }
    }
}
