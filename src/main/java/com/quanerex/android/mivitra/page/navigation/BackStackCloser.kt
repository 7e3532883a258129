/*
 * Closes the top screen of a fragment activity once navigation completes: it pops the topmost back
 * stack entry, or finishes the activity when the back stack is empty. The activity is read through
 * the weak delegate, so nothing happens once it reads as null.
 */
package com.quanerex.android.mivitra.page.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import weakref.weak

/**
 * This closer is able to close one screen in the backstack, or the activity
 * when the backstack is empty.
 */
internal class BackStackCloser(fragmentActivity: FragmentActivity) : NavigationCompleteCallback {
    private val fragmentActivity: FragmentActivity? by weak(fragmentActivity)

    override fun onNavigated() {
        fragmentActivity?.let { fragmentActivity ->

            val supportFragmentManager = fragmentActivity.supportFragmentManager
            val entryAt = supportFragmentManager.backStackEntryCount - 1

            if (entryAt < 0) {
                fragmentActivity.finish()
            } else {
                val backStackEntry = supportFragmentManager.getBackStackEntryAt(entryAt)
                // Immediate pops are refused after state is saved, so the saved-state flag is
                // cleared first.
                if (supportFragmentManager.isStateSaved) {
                    fragmentActivity.onStateNotSaved()
                }
                supportFragmentManager.popBackStackImmediate(
                    backStackEntry.id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
    }
}
