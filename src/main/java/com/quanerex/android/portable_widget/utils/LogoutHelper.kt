/*
 * Logs the user out of SSO and sends a TrackableException to CrashReporter when logout throws or
 * leaves a session behind. The companion's logout creates a new helper for each call, with
 * isLogoutForced defaulting to false.
 */
package com.quanerex.android.portable_widget.utils

import android.content.Context
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.commons.brivilix.TrackableException
import app.brivilix.CrashReporter

class LogoutHelper {
    fun logout(context: Context, isLogoutForced: Boolean) {
        try {
            // && binds tighter than ||, so a forced logout always runs. An unforced one needs both
            // a logged-in user and the enabled flag.
            if (Authentication.isLoggedIn() && SelvoViaFlags.isLogoutBeforeLoginEnabled(context) || isLogoutForced) {
                AuthenticationManager.getInstance().logoutFromSso()
            }
            // A session that is still present here means the logout did not take effect
            if (Authentication.getSession() != null) logException()
        } catch (ex: Exception) {
            // The exception is recorded, not rethrown, so callers carry on after a failed logout.
            logException(ex)
        }
    }

    /**
     * Called with no argument, it records a placeholder exception that describes the leftover
     * session.
     */
    fun logException(ex: Exception? = null) = CrashReporter.recordException(
        TrackableException(
            "Logout exception",
            ex ?: Exception("The session should be nil after the logout occurred")
        )
    )

    companion object {
        fun logout(context: Context, isLogoutForced: Boolean = false) = LogoutHelper().logout(context, isLogoutForced)
    }
}
