/*
 * Launches a background coroutine on the IO dispatcher that records an intercepted logout, passes
 * the request and its context to the action execution use case, then switches to the main
 * dispatcher to call the session completion's onLogout. One tracker instance is shared, because
 * the action execution use case is built with the same tracker that logoutIntercepted reports to.
 * onLogout is called when the action finishes and also when it throws an IOException, so the
 * session is completed in both cases. Other exception types are not caught in this method.
 */
package com.quanerex.android.authentication.logout.domain.usecase

import android.content.Context
import callback.LogoutCallback
import app.concurrency.DefaultDispatchers
import app.concurrency.DispatcherSet
import app.net.extensions.urlWithoutQuery
import intercept.LogoutInterceptor as SessionCompletion
import app.tracking6.LogoutTracker
import com.quanerex.android.authentication.logout.domain.model.LogoutType
import com.quanerex.android.authentication.logout.domain.usecase.status.LogoutActionExecutionUseCase
import com.quanerex.android.commons.logging.Log
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response

internal class LogoutAsyncUseCase(private val managerContext: Context, private val clientId: String) {
    private val storage: DispatcherSet = DefaultDispatchers()
    private val logoutHandler = LogoutTracker()
    /**
     * Receives the same logoutHandler instance, so tracking from this class and from the action
     * goes through one tracker.
     */
    private val actionExecutionUseCase: LogoutActionExecutionUseCase =
        LogoutActionExecutionUseCase(managerContext, clientId, logoutHandler)

    // Tracks the intercepted logout, runs it on the IO dispatcher and completes the session on the main dispatcher.
    operator fun invoke(
        request: Request,
        callback: LogoutCallback,
        sessionCompletion: SessionCompletion,
        applicationContext: Context?,
        accessToken: String?,
        response: Response?
    ) {
        // Each call creates a new scope that is not tied to any lifecycle, so invoke returns at
        // once and no code here cancels the work.
        CoroutineScope(storage.ioDispatcher).launch {
            // Tracking runs before the try block, so the request is recorded even when the action
            // later throws an IOException.
            logoutIntercepted(request)
            try {
                actionExecutionUseCase(
                    request,
                    callback,
                    sessionCompletion,
                    applicationContext,
                    accessToken,
                    response
                )

                withContext(storage.mainDispatcher) {
                    sessionCompletion.onLogout()
                }
            } catch (exception: IOException) {
                // Only IOException is caught; the failure is logged and onLogout still runs on the
                // main dispatcher, as in the success path.
                withContext(storage.mainDispatcher) {
                    Log.debug(this, "Logout: an error occurred performing logout async.", exception)
                    sessionCompletion.onLogout()
                }
            }
        }
    }

    private fun logoutIntercepted(request: Request) {
        // The URL is tracked without its query string.
        logoutHandler.trackLogoutRequest(LogoutType.INTERCEPTED, request.urlWithoutQuery)
    }

    companion object
}
