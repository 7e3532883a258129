/*
 * Holds one process-wide EventEmitter, built lazily from the shared emitter type, and forwards
 * class-based subscriptions to it.
 */
package com.quanerex.android.ff_sdk.core

import com.quanerex.android.ff_sdk.core.domain.event.emitters.EventEmitter
import eventemitter.EventEmitterType
import events.Event

class FeatureFlag private constructor() {

    companion object {

        val lock = Any()

        /**
         * SYNCHRONIZED makes createEmitter run once even when several threads call getEmitter at
         * the same time.
         */
        private val emitterLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createEmitter()
        }

        private fun createEmitter(): EventEmitter = EventEmitterType.Shared.provideEmitter()

        fun getEmitter(): EventEmitter = emitterLazy.value

        fun <T : Event> subscribe(
            eventClass: Class<T>,
            onEvent: suspend (event: T) -> Unit,
        ) {
            // A null scope makes the emitter launch the subscription in its own scope.
            getEmitter().subscribe(eventClass, null, onEvent)
        }
    }
}
