/*
 * Picks a logout status for an intercepted request, records it with the tracker, and then builds
 * and runs the action that actionFactory creates for that status. There are three paths. If the
 * async-logout flag is off, the status stays ACCEPTED and the session completion calls onLogout.
 * If there is no access token, the status comes from the resolver and the completion does nothing.
 * Otherwise RequestCheck, the scoped validator or the remote intercept call decides the status.
 * Each path tracks the status before it creates and invokes the action, and each path ends after
 * that single action.
 */
package com.quanerex.android.authentication.logout.domain.usecase.status

import callback.Action2 as Action
import android.content.Context
import callback.LogoutCallback
import com.quanerex.android.authentication.logout.domain.model.FeatureFlagRequestConfig
import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import com.quanerex.android.authentication.logout.domain.usecase.LogoutInterceptedRemoteUseCase
import com.quanerex.android.authentication.logout.domain.usecase.featureflag.FeatureFlagUseCase
import logout.LogoutUseCaseFactory
import okhttp3.Response
import okhttp3.Request
import network.request.RequestCheck
import data.remote.RequestHistory
import intercept.LogoutInterceptor as LogoutSessionCallback
import app.tracking6.LogoutTracker

class LogoutActionExecutionUseCase(
    private val managerContext: Context,
    private val clientId: String,
    private val logoutEventTracker: LogoutTracker
) {

    /**
     * One RequestHistory instance goes both to the factory and to every RequestCheck, so both work
     * with the same history object.
     */
    private val requestRejectedRepository = RequestHistory()

    private val actionFactory = LogoutUseCaseFactory(
        managerContext,
        clientId,
        logoutEventTracker,
        requestRejectedRepository
    )

    private val interceptedRemoteUseCase = LogoutInterceptedRemoteUseCase(managerContext)

    /**
     * FeatureFlagUseCase keeps its cached flag per instance for one hour after it is stored, so
     * holding it in a field lets later invocations reuse the result without another remote fetch.
     */
    private val featureFlagUseCase = FeatureFlagUseCase(
        featureFlagRequestConfig = FeatureFlagRequestConfig.IS_LOGOUT_ASYNC_ENABLED
    )

    private val scopedFlowValidator = LogoutScopedFlowValidatorUseCase()

    private val scope = LogoutStatusResolver()

    suspend operator fun invoke(
        request: Request,
        callback: LogoutCallback,
        sessionCallback: LogoutSessionCallback,
        context: Context?,
        accessToken: String?,
        store: Response?
    ) {
        // ACCEPTED survives only on the flag-off path, because every other path assigns a new
        // status before tracking.
        var logoutStatus: String = LogoutStatus.ACCEPTED.description
        // Stays a no-op unless the flag-off path or the remote-intercept branch replaces it.
        var sessionCompletion: () -> Unit = {}

        // fetchEnabled passes cancellation on but catches other failures and returns the
        // configured default, so a failed flag lookup follows whichever branch that default
        // selects.
        if (!featureFlagUseCase.fetchEnabled()) {
            sessionCompletion = {
                sessionCallback.onLogout()
            }

            logoutEventTracker.trackLogoutHandling(logoutStatus)

            val action: Action = actionFactory.create(
                status = logoutStatus,
                request = request,
                callback = callback,
                sessionCompletion = sessionCompletion,
                context = context,
                sessionDelegate = store
            )

            action()

            return
        }

        // With no token the remote check is skipped, and the resolver alone supplies the status
        // while the completion stays a no-op.
        if (accessToken == null) {
            logoutStatus = scope.resolveStatus().description

            logoutEventTracker.trackLogoutHandling(logoutStatus)

            val action: Action = actionFactory.create(
                status = logoutStatus,
                request = request,
                callback = callback,
                sessionCompletion = sessionCompletion,
                context = context,
                sessionDelegate = store
            )

            action()

            return
        }

        val requestCheck = RequestCheck(requestRejectedRepository, request)

        // The branches are checked in order, so an allowed request becomes SKIPPED without
        // reaching the scoped validator or the remote call.
        if (requestCheck.isAllowed()) {
            logoutStatus = LogoutStatus.SKIPPED.description
        } else if (scopedFlowValidator.validate(store)) {
            logoutStatus = LogoutStatus.SCOPED.description
        } else {
            sessionCompletion = {
                sessionCallback.onLogoutIntercepted()
            }
            // The remote use case returns the status description directly, and it pairs with the
            // onLogoutIntercepted completion set just above.
            logoutStatus = interceptedRemoteUseCase(accessToken, request)
        }

        logoutEventTracker.trackLogoutHandling(logoutStatus)

        val action: Action = actionFactory.create(
            status = logoutStatus,
            request = request,
            callback = callback,
            sessionCompletion = sessionCompletion,
            context = context,
            sessionDelegate = store,
        )

        action()
    }
}
