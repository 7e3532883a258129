/*
 * Counts started activities to tell when the app enters or leaves the foreground.
 */
package app.errorui

import android.app.Activity

internal abstract class ForegroundActivityTracker : ActivityLifecycleListener {

    internal var startedActivityCount: Int = 0

    override fun onActivityStarted(activity: Activity) {
        // Only the move from zero to one calls onForeground. With two activities started the count
        // is 2, and stopping one leaves 1 with no callback.
        if (startedActivityCount == 0) {
            onForeground()
        }
        startedActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        startedActivityCount--
        if (startedActivityCount == 0) {
            onBackground()
        }
    }

    abstract fun onBackground()

    abstract fun onForeground()
}
