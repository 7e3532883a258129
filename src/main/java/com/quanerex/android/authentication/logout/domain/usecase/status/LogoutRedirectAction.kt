/*
 * When run, first calls the session completion it was given, then builds a login intent and starts
 * it, and finally reports success. The intent is started from the caller's context when one is
 * present, and from managerContext otherwise. The intent's data URI is recorded as the
 * redirection, but only when the intent carries one.
 */
package com.quanerex.android.authentication.logout.domain.usecase.status

import callback.Action2 as Action
import android.content.Context
import android.net.Uri
import callback.LogoutCallback
import app.auth.intent.LoginIntentBuilder
import okhttp3.Response
import okhttp3.Request
import app.tracking6.LogoutTracker

class LogoutRedirectAction(
    private val callback: LogoutCallback,
    private val managerContext: Context,
    private val clientId: String,
    private val sessionCompletion: () -> Unit,
    private val request: Request,
    private val logoutEventTracker: LogoutTracker,
    private val context: Context?,
    private val call: Response?
) : Action {

    private fun launchRedirect() {
        val intent = LoginIntentBuilder(
            clientId = clientId,
            managerContext = managerContext,
            context = context,
            request = request,
            call = call
        ).buildLoginIntent()

        // A null caller context falls back to the manager context, so the launch never needs a
        // non-null context from the caller.
        val launchContext = context ?: managerContext
        trackRedirectUri(intent.data)
        launchContext.startActivity(intent)
    }

    private fun trackRedirectUri(uri: Uri?) {
        // If the intent has no data URI, nothing is tracked, but the activity is still started.
        uri?.toString()?.let {
            logoutEventTracker.trackLogoutRedirection(it)
        }
    }

    override operator fun invoke() {
        // The completion runs before the launch and before onSuccess, so any session callback
        // fires first.
        sessionCompletion.invoke()
        launchRedirect()
        callback.onSuccess()
    }
}
