package com.bitmovin.player.core.events

import kotlin.reflect.KClass

/**
 * Emits the private events of the player to their subscribers.
 */
internal interface PrivateEventEmitter {
    /**
     * Subscribes an [EventHandler] to all private events.
     */
    fun addListener(listener: EventHandler) {
        // A method reference creates a new function object, so this listener cannot later be
        // removed by reference.
        onAnyEvent(listener::onEvent)
    }

    fun <E : TimestampedEvent> on2(eventClass: KClass<E>, action: (E) -> Unit)

    fun onAnyEvent(action: (TimestampedEvent) -> Unit)

    fun emit2(event: TimestampedEvent)

    /**
     * Bridges a Java Class to the KClass based on2.
     */
    fun <E : TimestampedEvent> on3(eventClass: Class<E>, eventListener: EventHandler) {
        on2(eventClass.kotlin, eventListener::onEvent)
    }
}
