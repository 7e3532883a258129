/*
 * Reports the separate windows of dialog fragments to a LeakListListener as those fragments pass
 * through the FragmentManager hooks i and l. Each hook looks up the fragment's own dialog window
 * and, if one is found, passes a one-item list to onItemsAdded or onItemsRemoved. Other fragments
 * cause no call.
 */
package app.listeners2

import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentWindowListener(onWindowRefreshedCallback: LeakListListener) :
    FragmentManager.FragmentLifecycleCallbacks() {
    val callback: LeakListListener

    init {
        callback = onWindowRefreshedCallback
    }

    /**
     * The window is reported before the superclass hook runs, whereas l below calls super first.
     */
    override fun i(fm: FragmentManager, f: Fragment) {
        getFragmentWindows(f)?.let {
            callback.onItemsAdded(it)
        }
        super.i(fm, f)
    }

    override fun l(fm: FragmentManager, f: Fragment) {
        super.l(fm, f)
        getFragmentWindows(f)?.let {
            callback.onItemsRemoved(it)
        }
    }

    fun getFragmentWindows(fragment: Fragment): List<Window>? {
        // A DialogFragment whose context is null yields null, the same as any non-dialog fragment.
        if (fragment is DialogFragment && fragment.context != null) {
            return getDialogWindows(fragment)
        }

        return null
    }

    /** Returns the dialog's window only when it differs from its owner activity's window. */
    fun getDialogWindows(dialogFragment: DialogFragment): List<Window>? {
        val fragmentWindow = dialogFragment.dialog?.window
        val ownerActivity = dialogFragment.dialog?.ownerActivity
        val ownerActivityWindow = ownerActivity?.window

        if (fragmentWindow != null && ownerActivity != null && ownerActivityWindow != null && fragmentWindow != ownerActivityWindow) {
            return listOf(fragmentWindow)
        }

        return null
    }
}
