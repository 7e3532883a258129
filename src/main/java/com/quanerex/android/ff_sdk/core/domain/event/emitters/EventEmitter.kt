/*
 * Lets callers subscribe to events of one class from a shared flow that replays its latest event.
 * Each subscription filters the flow to instances of that class, casts them, and runs the callback
 * in a coroutine launched in the given scope or the emitter's own. Uncaught failures in the
 * emitter's scope are recorded and logged.
 */
package com.quanerex.android.ff_sdk.core.domain.event.emitters

import android.util.Log
import events.Event
import app.logging.ContainerHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class EventEmitter {

    /**
     * With replay = 1, a new subscriber first receives the most recent event, if there is one.
     */
    private val events = MutableSharedFlow<Event>(replay = 1)
    val eventsFlow = events.asSharedFlow()
    private val exceptionHandler = UnhandledExceptionHandler()
    /**
     * SupervisorJob keeps one failed subscription from cancelling the others in this scope.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + exceptionHandler)
    fun <T : Event> subscribe(
        eventClass: Class<T>,
        scope: CoroutineScope? = null,
        onEvent: suspend (event: T) -> Unit,
    ) {
        eventsFlow
            .filter {
                // isInstance also matches subclasses, so subscribing to a base class receives
                // every subtype.
                eventClass.isInstance(it)
            }
            .mapNotNull {
                @Suppress("UNCHECKED_CAST")
                it as? T
            }
            .onEach { event ->
                onEvent(event)
            }
            .launchIn(scope ?: this.scope)
    }

    private inner class UnhandledExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ContainerHolder.config.recordError(exception, emptyMap())
            Log.e(this@EventEmitter::class.java.simpleName, "UnHandled CoroutineMetricsSender", exception)
        }
    }
}
