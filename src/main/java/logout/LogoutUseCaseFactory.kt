package logout

import android.content.Context
import callback.Action2
import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import com.quanerex.android.authentication.logout.domain.usecase.ExponentialBackoff
import com.quanerex.android.authentication.logout.domain.usecase.status.LogoutBlockAction
import com.quanerex.android.authentication.logout.domain.usecase.status.LogoutGenericErrorAction
import com.quanerex.android.authentication.logout.domain.usecase.status.LogoutRedirectAction
import com.quanerex.android.authentication.logout.domain.usecase.status.LogoutRejectedAction
import com.quanerex.android.authentication.logout.domain.usecase.status.LogoutSkippedCallbackInvoker
import app.tracking6.LogoutTracker
import data.remote.RequestHistory
import callback.LogoutCallback
import okhttp3.Response
import okhttp3.Request

/**
 * Factory to be used for creating the correct use case provided a raw backend status
 */
class LogoutUseCaseFactory(private val managerContext: Context, private val clientId: String,
        private val logoutEventTracker: LogoutTracker, private val requestRejectedRepository: RequestHistory) {

    /**
     * One backoff instance lives as long as this factory, so each unrecognized status takes the
     * next, longer delay from the same sequence.
     */
    private val logoutUseCase = ExponentialBackoff()

    /**
     * Bridges between a raw backend status and the appropriate use case
     *
     * @param status            A raw backend status
     * @param request           An okhttp request
     * @param callback          A [LogoutCallback] to alert the results
     * @param sessionCompletion Invoked by the accepted-status use case
     * @param context           An android [Context]
     * @param sessionDelegate   Passed on to the accepted-status use case
     * @return An appropriate use case
     */
    fun create(status: String, request: Request, callback: LogoutCallback,
            sessionCompletion: () -> Unit, context: Context?, sessionDelegate: Response?): Action2 =
            when {
                // SCOPED case is handled the same as the ACCEPTED case.
                status == LogoutStatus.ACCEPTED.description || status == LogoutStatus.SCOPED.description ->
                LogoutRedirectAction(callback, managerContext, clientId, sessionCompletion,
                    request, logoutEventTracker, context, sessionDelegate)

                // Statuses are compared as exact strings; a status matching none of these branches
                // falls through to the backoff block.
                status == LogoutStatus.HARD_REJECTED.description ->
                LogoutGenericErrorAction(callback, managerContext, logoutEventTracker, request, requestRejectedRepository)

                status == LogoutStatus.REJECTED.description ->
                LogoutRejectedAction(callback, request, requestRejectedRepository)

                status == LogoutStatus.SKIPPED.description ->
                LogoutSkippedCallbackInvoker(callback)

                else -> {
                    // Each call advances the backoff state, so the delay depends on how many
                    // unrecognized statuses this factory has already seen.
                    val exponentialTime = logoutUseCase.nextDelay()

                    LogoutBlockAction(callback, managerContext, clientId, exponentialTime, logoutEventTracker)
                }
            }
}
