/*
 * When invoked, reports a skipped logout to the held LogoutCallback through onError, wrapping a
 * fixed warning message in an Error.
 */
package com.quanerex.android.authentication.logout.domain.usecase.status

import callback.Action2
import callback.LogoutCallback

internal class LogoutSkippedCallbackInvoker(
    private val callback: LogoutCallback
) : Action2 {

    override fun invoke() = callback.onError(Error(AUTH_LOGOUT_SKIPPED_WARNING_MESSAGE))

    private companion object {
        const val AUTH_LOGOUT_SKIPPED_WARNING_MESSAGE = "Auth: logout was skipped by previous rejected location."
    }
}
