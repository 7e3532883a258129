/*
 * Records a login start for the given source and uses "default" when the source is null or empty;
 * the default tracker is created with false.
 */
package com.quanerex.android.login

import app.login.tracking2.LoginTracker
import app.login.tracking2.LoginTrackerFactory

class LoginTrackingHelper(private val tracker: LoginTracker = LoginTrackerFactory().createTracker(false)) {

    fun trackSource(source: String?) {
        source?.takeIf { it.isNotEmpty() }?.also(tracker::trackLoginStart) ?: tracker.trackLoginStart(SOURCE_DEFAULT)
    }

    companion object {
        const val SOURCE_DEFAULT = "default"
    }
}
