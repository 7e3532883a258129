package app.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag

/**
 * Implements a [FragmentLifecycleCallbacks] callback that will leave a breadcrumb every
 * time one of the callbacks fire.
 */
class FragmentBreadcrumbTracker : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Create, start and resume log after super; pause, stop and destroy log before super, so each
     * breadcrumb falls inside the lifecycle step it names.
     */
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, f, savedInstanceState)
        leaveBreadcrumb(f, "onFragmentCreated()")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        leaveBreadcrumb(f, "onFragmentDestroyed()")
        super.onFragmentDestroyed(fm, f)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        leaveBreadcrumb(f, "onFragmentPaused()")
        super.onFragmentPaused(fm, f)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        leaveBreadcrumb(f, "onFragmentResumed()")
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        super.onFragmentStarted(fm, f)
        leaveBreadcrumb(f, "onFragmentStarted()")
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        leaveBreadcrumb(f, "onFragmentStopped()")
        super.onFragmentStopped(fm, f)
    }

    /**
     * Sends a breadcrumb related to the fragment lifecycle
     *
     * @param fragment the fragment that rose the lifecycle callback
     * @param message the message the breadcrumb will send
     */
    private fun leaveBreadcrumb(fragment: Fragment, message: String) {
        // canonicalName is null for anonymous and local classes, so the !! throws for fragments
        // declared that way.
        Bugsnag.leaveBreadcrumb(fragment.javaClass.canonicalName!!, hashMapOf<String, Any>("FragmentLifecycleCallback" to message), BreadcrumbType.NAVIGATION)
    }
}
