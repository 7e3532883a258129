/*
 * When run, opens LogoutBlockActivity with the time value and a home redirect URI built from the
 * client id, records that activity's class name as the redirection, and then reports an error to
 * the callback. The activity is launched before onError is called.
 */
package com.quanerex.android.authentication.logout.domain.usecase.status

import callback.Action2 as Action
import android.content.Context
import android.content.Intent
import callback.LogoutCallback
import com.quanerex.android.authentication.logout.view.LogoutBlockActivity
import app.auth.intent.HomeUriBuilder
import app.tracking6.LogoutTracker

class LogoutBlockAction(
    private val callback: LogoutCallback,
    private val context: Context,
    private val clientId: String,
    private val timeValue: Long,
    private val logoutEventTracker: LogoutTracker
) : Action {

    private fun launchBlockActivity() {
        val redirectUri = HomeUriBuilder(clientId).buildHomeUri()
        val intent = Intent(context, LogoutBlockActivity::class.java)
        intent.putExtra(EXTRA_TIME_VALUE, timeValue)
        intent.putExtra(EXTRA_REDIRECTION_URI, redirectUri.toString())
        // NEW_TASK is needed because the stored context may not be an Activity, and Android
        // requires this flag to start an activity from a non-Activity context.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
        logoutEventTracker.trackLogoutRedirection(LogoutBlockActivity::class.java.name)
        context.startActivity(intent)
    }

    override operator fun invoke() {
        launchBlockActivity()
        // Reports failure even though the block screen has been shown, so callers treat a blocked
        // logout as an error.
        callback.onError(Error("Auth: logout was blocked by server."))
    }

    companion object {
        private const val EXTRA_TIME_VALUE = "timeValue"
        private const val EXTRA_REDIRECTION_URI =
            "redirection_uri"
    }
}
