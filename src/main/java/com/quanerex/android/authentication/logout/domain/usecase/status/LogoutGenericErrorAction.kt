/*
 * When run, hands the request and the shared history to RequestSender and calls send. It then
 * opens LogoutGenericErrorActivity with a fixed code extra, records that activity's class name as
 * the redirection, and reports a rejection error. These three steps always happen in that order.
 */
package com.quanerex.android.authentication.logout.domain.usecase.status

import callback.Action2 as Action
import android.content.Context
import android.content.Intent
import callback.LogoutCallback
import com.quanerex.android.authentication.logout.view.LogoutGenericErrorActivity
import okhttp3.Request
import network.request.RequestSender
import data.remote.RequestHistory
import app.tracking6.LogoutTracker

class LogoutGenericErrorAction(
    private val callback: LogoutCallback,
    private val context: Context,
    private val logoutEventTracker: LogoutTracker,
    private val request: Request,
    private val requestRejectedRepository: RequestHistory,
) : Action {

    private fun launchErrorActivity() {
        val intent = Intent(context, LogoutGenericErrorActivity::class.java)

        intent.putExtra(EXTRA_CODE, EXTRA_CODE_VALUE)
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME

        logoutEventTracker.trackLogoutRedirection(LogoutGenericErrorActivity::class.java.name)

        context.startActivity(intent)
    }

    override operator fun invoke() {
        // The send happens before the error screen opens and before the callback is notified.
        RequestSender(
            requestRejectedRepository,
            request,
        ).send()

        launchErrorActivity()

        callback.onError(Error("Auth: logout was rejected by server."))
    }

    companion object {
        private const val EXTRA_CODE = "code"

        /**
         * Passed as a String extra, so the receiving activity has to read it as a string and not
         * as a number.
         */
        private const val EXTRA_CODE_VALUE = "02"
    }
}
