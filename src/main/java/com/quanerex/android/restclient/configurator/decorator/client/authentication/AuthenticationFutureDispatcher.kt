/*
 * Turns one authentication event into a Future<Boolean>. It subscribes to the dispatcher topic as
 * soon as it is built, and whichever of onEvent or cancel runs first sets its volatile flag under
 * the object lock, unsubscribes and releases the latch that get() waits on. get() returns true
 * only if the event arrived, and false after a cancel.
 */
package com.quanerex.android.restclient.configurator.decorator.client.authentication

import android.os.Bundle
import androidx.annotation.Keep
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import app.dispatcher.subscriber.EventSubscriber
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

internal class AuthenticationFutureDispatcher : Future<Boolean>, EventSubscriber {

    private val latch = CountDownLatch(1)
    @Volatile
    private var eventReceived = false
    @Volatile
    private var cancelled = false

    init {
        DataDispatcher.subscribe(AUTHENTICATION_EVENT_TOPIC, this)
    }

    override fun get(): Boolean {
        latch.await()
        return eventReceived
    }

    override fun get(timeout: Long, unit: TimeUnit): Boolean {
        // The await's own result is ignored, so on timeout this returns the current flag, which
        // stays false unless the event has arrived.
        latch.await(timeout, unit)
        return eventReceived
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        synchronized(this) {
            if (isDone) return false
            cancelled = true
        }
        DataDispatcher.unsubscribe(AUTHENTICATION_EVENT_TOPIC, this)
        latch.countDown()
        return true
    }

    override fun isCancelled(): Boolean = cancelled

    override fun isDone(): Boolean = eventReceived || cancelled

    @Keep
    override fun onEvent(bundle: Bundle) {
        DataDispatcher.unsubscribe(AUTHENTICATION_EVENT_TOPIC, this)
        synchronized(this) {
            if (isDone) return
            eventReceived = true
        }
        latch.countDown()
    }

    companion object {
        private const val AUTHENTICATION_EVENT_TOPIC = "auth_event_topic"
    }
}
