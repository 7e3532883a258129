package com.bitmovin.player.core.events

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.JavaEventEmitter
import com.bitmovin.player.core.internal.InternalEventEmitter
import kotlin.reflect.KClass

/**
 * Emitter for player events that can be subscribed to from Kotlin and Java.
 */
internal interface PlayerEventEmitter : JavaEventEmitter, InternalEventEmitter {
    fun onAnyEvent2(callback: (Event) -> Unit)
    fun offAnyEvent(action: (Event) -> Unit)
    /**
     * Subscribes only to events of the given class.
     */
    fun <E : Event> on4(eventClass: KClass<E>, action: (E) -> Unit)
    /**
     * Must receive the same action instance that was passed to on4 to remove it.
     */
    fun <E : Event> off2(eventClass: KClass<E>, action: (E) -> Unit)
}
