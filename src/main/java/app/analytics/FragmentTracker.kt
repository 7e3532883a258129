/*
 * Records the runtime class name of each attached fragment with TrackedModuleRegistry; detaching a
 * fragment records nothing.
 */
package app.analytics

import androidx.fragment.app.Fragment
import app.behaviours.FragmentListener
import app.monitoring.webview.TrackedModuleRegistry

class FragmentTracker : FragmentListener {

    override fun onFragmentDetached(fragment: Fragment) {

    }

    override fun onFragmentAttached(fragment: Fragment) {
        TrackedModuleRegistry.trackModule(fragment.javaClass.name)
    }
}
