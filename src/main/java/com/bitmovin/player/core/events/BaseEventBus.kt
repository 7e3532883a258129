/*
 * Keeps two separate registries of callbacks keyed by exact event class. Action subscriptions for
 * Event are split into internal and external lists and are guarded by classLock together with the
 * filters. Private subscriptions for TimestampedEvent are guarded by listenerLock. Every
 * registration change builds a new list and puts it in the map, so dispatchEvent and dispatch can
 * copy out the current list under a read lock and then call listeners with no lock held. A
 * listener that throws does not stop the rest, and its error is rethrown later through
 * mainHandler. Subclasses supply the public emit methods.
 */
package com.bitmovin.player.core.events

import android.os.Handler
import com.bitmovin.player.api.event.Event
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KClass

internal abstract class BaseEventBus(
    private val mainHandler: Handler
) : InternalEventEmitter, PrivateEventEmitter {

    // Locks
    private val classLock = ReentrantReadWriteLock(true)
    /**
     * Both locks are fair. classLock also guards filters, while listenerLock guards only
     * listenerMap, so the two registries never block each other.
     */
    private val listenerLock = ReentrantReadWriteLock(true)

    // Action listeners
    private val actionListeners = HashMap<KClass<out Event>, SubscriptionHolder>()

    // Class listeners
    private val listenerMap = HashMap<KClass<out TimestampedEvent>, List<PrivateSubscription>>()

    /**
     * Checked by selectListeners on each dispatchEvent; one false result for an event class hides
     * that class's internal subscriptions.
     */
    private val filters = mutableListOf<(KClass<out Event>) -> Boolean>()

    // External subscriptions are kept even when a filter rejects the event class
    private fun registerAction(
        eventClass: KClass<out Event>,
        action: Subscription,
        external: Boolean
    ) {
        // The holder is replaced, never changed in place, so a list already handed to
        // dispatchEvent stays untouched. A repeated action is appended again and then runs once
        // per copy; the external flag decides which list grows.
        classLock.write {
            val holder = actionListeners.findRegistration(eventClass)
            val internalSubscriptions = holder?.internalSubscriptions ?: emptyList()
            val externalSubscriptions = holder?.externalSubscriptions ?: emptyList()
            if (external) {
                actionListeners[eventClass] = SubscriptionHolder(
                    internalSubscriptions,
                    externalSubscriptions + action
                )
            } else {
                actionListeners[eventClass] = SubscriptionHolder(
                    internalSubscriptions + action,
                    externalSubscriptions
                )
            }
        }
    }

    private fun unregisterAction(eventClass: KClass<out Event>, unregisterAction: Subscription) {
        classLock.write {
            // This return leaves unregisterAction from inside the inline write block, which still
            // releases the lock. Matching is by action alone, so every copy of it is dropped from
            // both lists whatever its flags. The holder stays in the map even when both lists end
            // up empty.
            val holder = actionListeners.findRegistration(eventClass) ?: return
            actionListeners[eventClass] = SubscriptionHolder(
                holder.internalSubscriptions.filter { it.action != unregisterAction.action },
                holder.externalSubscriptions.filter { it.action != unregisterAction.action }
            )
        }
    }

    private fun unregisterActionFromAll(unregisterAction: Subscription) {
        classLock.write {
            // Collects every class whose internal or external list holds the action, then writes a
            // filtered holder for each of them; classes without it are left as they are.
            actionListeners.findEntitiesByAction(unregisterAction.action).forEach { (key, value) ->
                actionListeners[key] = SubscriptionHolder(
                    value.internalSubscriptions.filter { it.action != unregisterAction.action },
                    value.externalSubscriptions.filter { it.action != unregisterAction.action }
                )
            }
        }
    }

    private fun registerClassListener(
        eventClass: KClass<out TimestampedEvent>,
        subscription: PrivateSubscription
    ) {
        listenerLock.write {
            // Same copy-on-write scheme as registerAction: append to the class's current list, or
            // to an empty one if the class is new.
            val list = listenerMap.findListeners(eventClass)
            listenerMap[eventClass] = list + subscription
        }
    }

    private fun unregisterListener(
        eventClass: KClass<out TimestampedEvent>,
        unregisterSubscription: PrivateSubscription
    ) {
        listenerLock.write {
            // Drops every subscription with this action for one class; the key stays in the map,
            // possibly with an empty list.
            val list = listenerMap.findListeners(eventClass).filter {
                it.action != unregisterSubscription.action
            }
            listenerMap[eventClass] = list
        }
    }

    private fun unregisterListenerFromAll(unregisterAction: PrivateSubscription) {
        listenerLock.write {
            // Rewrites only the classes whose lists contain the action.
            listenerMap.findEntitiesByListener(unregisterAction.action).forEach { (key, value) ->
                listenerMap[key] = value.filter {
                    it.action != unregisterAction.action
                }
            }
        }
    }

    override fun onPrivate(
        eventClass: KClass<out TimestampedEvent>,
        action: (TimestampedEvent) -> Unit
    ) {
        // Stored under the exact class, and dispatch looks up event.classOf(), so events of
        // subclasses do not reach this listener.
        registerClassListener(eventClass, PrivateSubscription(action))
    }

    override fun addFilter(predicate: (KClass<out Event>) -> Boolean) {
        classLock.write {
            this.filters.add(predicate)
        }
    }

    override fun removeFilter(predicate: (KClass<out Event>) -> Boolean) {
        classLock.write {
            // Removes one predicate equal to the argument; if none is equal, the filters stay
            // unchanged.
            this.filters.remove(predicate)
        }
    }

    override fun offPrivate(action: (TimestampedEvent) -> Unit) {
        unregisterListenerFromAll(PrivateSubscription(action))
    }

    override fun emitPrivate(event: TimestampedEvent) {
        dispatch(event)
    }

    override fun nextExternal(
        eventClass: KClass<out Event>,
        action: (Event) -> Unit
    ) {
        // The positional second argument is onceOnly, so this is a once-only external
        // subscription, kept even when a filter rejects the class.
        registerAction(eventClass, Subscription(action, true), true)
    }

    override fun next(
        eventClass: KClass<out Event>,
        action: (Event) -> Unit
    ) {
        // Internal and once-only: it is removed after the first dispatch in which its action
        // returns normally.
        registerAction(eventClass, Subscription(action = action, onceOnly = true), false)
    }

    override fun off(eventClass: KClass<out Event>, action: (Event) -> Unit) {
        // Affects only this class, in both the internal and external lists.
        unregisterAction(eventClass, Subscription(action = action, onceOnly = false))
    }

    override fun onExternal(
        eventClass: KClass<out Event>,
        action: (Event) -> Unit
    ) {
        registerAction(eventClass, Subscription(action = action, onceOnly = false), true)
    }

    override fun on(
        eventClass: KClass<out Event>,
        action: (Event) -> Unit
    ) {
        registerAction(eventClass, Subscription(action = action, onceOnly = false), false)
    }

    override fun off(action: (Event) -> Unit) {
        // Removes the action from every class at once.
        unregisterActionFromAll(Subscription(action = action, onceOnly = false))
    }

    fun dispatchEvent(event: Event) {
        // Get a local reference
        val listeners = this.classLock.read {
            // The read lock is held only while selecting, so listeners run unlocked and may
            // register or unregister. Changes made during the loop apply to the next dispatch, not
            // this one.
            actionListeners.selectListeners(
                event,
                this.filters
            )
        }
        if (listeners.isEmpty()) {
            return
        }
        // Execute all the current listeners
        for (listener in listeners) {
            // Refreshed before each listener, so each listener sees the time of its own call
            // rather than the time of emit.
            event.timestamp = System.currentTimeMillis()
            var error: Throwable? = null
            try {
                listener.action.invoke(event)
                // Reached only when the action returned normally, so a once-only subscription
                // whose action throws stays registered. Because removal matches by action, other
                // subscriptions with the same action for this class go too.
                if (listener.onceOnly) {
                    this.unregisterAction(event.classOf(), listener)
                }
            } catch (thrown: Throwable) {
                error = thrown
            }
            // The loop goes on with the next listener; the throw happens later on mainHandler's
            // thread, with the cause thrown instead when there is one.
            error?.let {
                // Post the error (or its cause) to the main handler to be rethrown on the main thread
                this.mainHandler.post { throw it.cause ?: it }
            }
        }
    }

    fun dispatch(event: TimestampedEvent) {
        // Get a local reference
        val listeners = this.listenerLock.read {
            // Same flow as dispatchEvent but with no filters, so every listener registered for the
            // exact class runs.
            listenerMap.findListeners(
                event.classOf()
            )
        }
        if (listeners.isEmpty()) {
            return
        }
        // Execute all the current listeners
        for (listener in listeners) {
            event.timestamp = System.currentTimeMillis()
            var error: Throwable? = null
            try {
                listener.action.invoke(event)
                if (listener.onceOnly) {
                    // As in dispatchEvent, removal follows only a normal return and drops every
                    // subscription with this action for the class.
                    this.unregisterListener(event.classOf(), listener)
                }
            } catch (thrown: Throwable) {
                error = thrown
            }
            error?.let {
                // Post the error (or its cause) to the main handler to be rethrown on the main thread
                this.mainHandler.post { throw it.cause ?: it }
            }
        }
    }
}
