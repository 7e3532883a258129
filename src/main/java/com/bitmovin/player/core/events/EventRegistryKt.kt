/*
 * Lookup helpers over the two registries kept by BaseEventBus. Keys are exact runtime classes
 * taken from this::class, and missing keys count as empty. The helpers find every class that holds
 * a given action, and apply the filter rule that decides which action subscriptions an event
 * reaches.
 */
package com.bitmovin.player.core.events

import com.bitmovin.player.api.event.Event
import kotlin.reflect.KClass

internal fun Event.classOf(): KClass<out Event> {
    return this::class
}

internal fun TimestampedEvent.classOf(): KClass<out TimestampedEvent> {
    return this::class
}

/**
 * Returns a new mutable list, so the caller's result is separate from the holder's list.
 */
private fun List<Subscription>.copyOf() = this.toMutableList()

internal fun Map<KClass<out Event>, SubscriptionHolder>.findRegistration(
    eventClass: KClass<out Event>
): SubscriptionHolder? {
    // Returns null for an unregistered class; only the exact class matches, never a supertype.
    return this[eventClass]
}

internal fun Map<KClass<out Event>, SubscriptionHolder>.findEntitiesByAction(
    action: (Event) -> Unit
):
    List<Pair<KClass<out Event>, SubscriptionHolder>> {
    // Builds a separate list of pairs for classes where either list has an action equal to the
    // argument. The list is complete before callers start rewriting map entries.
    return this.mapNotNull { entry ->
        if (entry.value.internalSubscriptions.any { subscription -> subscription.action == action } ||
            entry.value.externalSubscriptions.any { subscription -> subscription.action == action }
        ) {
            entry.key to entry.value
        } else {
            null
        }
    }
}

internal fun Map<KClass<out TimestampedEvent>, List<PrivateSubscription>>.findListeners(
    eventClass: KClass<out TimestampedEvent>
): List<PrivateSubscription> {
    // A missing class gives an empty list, so callers can append or filter without a null check.
    return this[eventClass] ?: emptyList()
}

internal fun Map<KClass<out TimestampedEvent>, List<PrivateSubscription>>.findEntitiesByListener(
    action: (TimestampedEvent) -> Unit
): List<Pair<KClass<out TimestampedEvent>, List<PrivateSubscription>>> {
    return this.mapNotNull { entry ->
        if (entry.value.any { subscription -> subscription.action == action }) {
            entry.key to entry.value
        } else {
            null
        }
    }
}

internal fun Map<KClass<out Event>, SubscriptionHolder>.selectListeners(event: Event, filters: List<(KClass<out Event>) -> Boolean>): List<Subscription> {
    // Get the class of the event
    val eventClass = event.classOf()

    // Fetch the listeners
    val holder = this.findRegistration(eventClass)
    if (holder == null) {
        return emptyList()
    } else {
        // If any filter rejects the event class, only the external listeners are notified
        if (filters.isNotEmpty()) {
            // Stops at the first predicate that returns false. Example: with internal [a] and
            // external [b], filters [acceptAll, rejectThis] give [b], while [acceptAll] alone
            // gives [a, b], internal first.
            filters.forEach { predicate ->
                if (!predicate.invoke(eventClass)) {
                    if (holder.internalSubscriptions.isNotEmpty()) {
                        eventClass.simpleName
                        holder.internalSubscriptions.size
                    }
                    return holder.externalSubscriptions.copyOf()
                }
            }
        }
        return holder.internalSubscriptions + holder.externalSubscriptions
    }
}
