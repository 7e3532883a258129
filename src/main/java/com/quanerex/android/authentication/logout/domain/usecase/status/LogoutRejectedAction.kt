/*
 * Passes the request and the shared history to RequestSender and sends it, then reports a
 * rejection error to the callback. Unlike the generic-error action, it opens no screen.
 */
package com.quanerex.android.authentication.logout.domain.usecase.status

import callback.Action2 as Action
import callback.LogoutCallback
import okhttp3.Request
import network.request.RequestSender
import data.remote.RequestHistory

class LogoutRejectedAction(
    private val callback: LogoutCallback,
    private val request: Request,
    private val requestRejectedRepository: RequestHistory
) : Action {
    override operator fun invoke() {
        RequestSender(
            requestRejectedRepository,
            request,
        ).send()

        callback.onError(Error("Auth: logout was rejected by server."))
    }
}
