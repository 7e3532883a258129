/*
 * Tracks the resumed activity through the application's lifecycle callbacks and holds it only
 * weakly, so a finished activity can still be collected. current() returns null before any resume,
 * after the held activity pauses, or once it is collected.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The activity in front (resumed), for the attestation's remediation dialogs; AttestationManager
 * registers it with the application.
 */
object ActivityRegistry : Application.ActivityLifecycleCallbacks {

    private var resumed: WeakReference<Activity>? = null

    @JvmStatic
    fun current(): Activity? = resumed?.get()

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The reference is cleared only when the pausing activity is the one held, so a late pause
        // from an older activity cannot erase a newer one.
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
