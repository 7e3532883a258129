package com.quanerex.android.flox.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

fun AppCompatActivity.getActiveChildFragmentManager(): FragmentManager? {
    // Active means first in the fragment list. The result is null when the activity has no
    // fragments.
    val activeFragment = this.supportFragmentManager.fragments.firstOrNull()
    return activeFragment?.childFragmentManager
}

/**
 * The fragment manager that the flow's screens live in: the child manager of the activity's
 * active fragment.
 */
object FragmentManagerProvider {
    fun getFragmentManager(activity: AppCompatActivity): FragmentManager? = activity.getActiveChildFragmentManager()
}
