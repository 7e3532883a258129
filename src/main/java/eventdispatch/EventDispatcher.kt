/*
 * Delivers each event Bundle to every registered subscriber, on the caller's thread, a shared
 * background pool or the main thread, as chosen by the subscriber's ThreadMode. The subscriber set
 * is copy-on-write, so register and unregister may run while process is iterating, and that loop
 * sees a snapshot. A subscriber that throws has its exception reported, and the other subscribers
 * still receive the event. The dispatcher reports itself stale once no subscribers remain.
 */
package eventdispatch

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.data_dispatcher.core.ThreadMode
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.Subscriber

internal class EventDispatcher : Subscriber {

    companion object {
        /**
         * Held in the companion, so every EventDispatcher shares one pool; a work-stealing pool is
         * used from API 24 (N) on, and a cached pool below that.
         */
        private val EXECUTOR_BACKGROUND: Executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Executors.newWorkStealingPool()
        } else {
            Executors.newCachedThreadPool()
        }

        private val EXECUTOR_MAIN: Executor = MainThreadExecutor()

        /**
         * Posts each command to the main looper, so it runs later, after the current main-thread
         * message is done, not inside process.
         */
        private class MainThreadExecutor : Executor {

            private val handler = Handler(Looper.getMainLooper())

            override fun execute(command: Runnable) {
                handler.post(command)
            }
        }
    }

    /**
     * add returns false for a subscriber already present, so a duplicate registration is not
     * delivered twice.
     */
    @VisibleForTesting
    val subscribers: MutableSet<EventSubscriber> = CopyOnWriteArraySet()

    /**
     * Only Exception is caught; an Error still propagates, and for queued deliveries it surfaces
     * on the executor's thread rather than the caller's.
     */
    private fun safeInvokeSubscriber(subscriber: EventSubscriber, eventData: Bundle) {
        try {
            subscriber.onEvent(eventData)
        } catch (exception: Exception) {
            DataDispatcher.reportError(exception)
        }
    }

    override fun isStale(): Boolean {
        return subscribers.isEmpty()
    }

    override fun process(bundle: Bundle) {
        subscribers.forEach { subscriber ->
            when (subscriber.threadMode()) {
                ThreadMode.CALLER -> safeInvokeSubscriber(subscriber, bundle)
                ThreadMode.BACKGROUND -> {
                    EXECUTOR_BACKGROUND.execute {
                        safeInvokeSubscriber(subscriber, bundle)
                    }
                }
                ThreadMode.MAIN -> {
                    // Already on the main thread, the subscriber is called at once and in order
                    // with CALLER subscribers, instead of being queued behind other main-thread
                    // work.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        safeInvokeSubscriber(subscriber, bundle)
                    } else {
                        EXECUTOR_MAIN.execute {
                            safeInvokeSubscriber(subscriber, bundle)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false when the subscriber was already registered; unregister returns false when it
     * was not present.
     */
    override fun register(subscriber: EventSubscriber): Boolean {
        return subscribers.add(subscriber)
    }

    override fun unregister(subscriber: EventSubscriber): Boolean {
        return subscribers.remove(subscriber)
    }
}
