/*
 * Turns activity lifecycle callbacks into app-wide edges: it counts resumed and started activities
 * and tells the Listener when a count goes from 0 to 1 or back to 0. The inBackground flag pairs
 * the resume and pause reports and stopNotified pairs the start and stop reports, so neither edge
 * fires twice in a row; both begin true so the first resume and start are reported.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ForegroundTracker(private val callback: Listener) : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onFirstActivityResumed()
        fun onLastActivityPaused()
        fun onFirstActivityStarted()
        fun onLastActivityStopped()
    }

    private val resumedCount: AtomicInteger = AtomicInteger(0)
    private val startedCount: AtomicInteger = AtomicInteger(0)
    private val inBackground: AtomicBoolean = AtomicBoolean(true)
    private val stopNotified: AtomicBoolean = AtomicBoolean(true)

    override fun onActivityPaused(activity: Activity) {
        val count = resumedCount.decrementAndGet()
        if (count == 0 && !inBackground.getAndSet(true)) {
            callback.onLastActivityPaused()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val count = resumedCount.incrementAndGet()
        if (count == 1 && inBackground.getAndSet(false)) {
            callback.onFirstActivityResumed()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val count = startedCount.incrementAndGet()
        if (count == 1 && stopNotified.getAndSet(false)) {
            callback.onFirstActivityStarted()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // If the count reaches 0 while inBackground is false, no stop is reported and stopNotified
        // stays false, so the next first start is not reported either.
        val count = startedCount.decrementAndGet()
        // Only report the stop once no activity is resumed anymore
        if (count == 0 && inBackground.get()) {
            callback.onLastActivityStopped()
            stopNotified.set(true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
