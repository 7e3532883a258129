/*
 * Adapts the AuthenticationManager singleton to AuthenticationDataSource. login translates the
 * manager's listener callbacks into AuthenticationCallback calls: a session means success, while
 * tokens alone or an error are reported as ViewStateError. The remaining methods delegate directly
 * to the manager's current session, session validity and logout.
 */
package app.login

import login.source.AuthenticationCallback
import login.source.AuthenticationDataSource
import app.featureflags.result.ErrorAction
import app.featureflags.result.ViewState
import com.quanerex.android.authentication.AuthenticationError
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.AuthenticationListener
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.logout.domain.model.LogoutMode

/**
 * Authentication services integrated in the application.
 */
internal class AuthenticationGateway : AuthenticationDataSource {


    override fun login(
        username: String,
        password: String,
        listener: AuthenticationCallback
    ) {
        AuthenticationManager.getInstance().login(
            username,
            password,
            object : AuthenticationListener {
                // Getting tokens without a session is reported as an error with
                // ErrorAction.TokensReceived. Only onSessionReceived leads to onSuccess.
                override fun onTokensReceived(
                    accessToken: String?,
                    refreshToken: String?
                ) {
                    listener.onError(
                        ViewState.ViewStateError(
                            exception = ErrorAction.TokensReceived
                        )
                    )
                }

                // A null error is dropped, so the callback receives neither onError nor onSuccess
                // for it.
                override fun onError(e: AuthenticationError?) {
                    e?.let { error ->
                        listener.onError(mapAuthError(error))
                    }
                }

                // A null session or a missing siteId or email becomes an empty string, so
                // onSuccess still fires, for example with ("", "").
                override fun onSessionReceived(session: Session?) {
                    listener.onSuccess(
                        session?.siteId.orEmpty(),
                        session?.email.orEmpty()
                    )
                }
            }
        )
    }

    /**
     * Returns null when there is no current session.
     */
    override fun getNickname(): String? {
        return AuthenticationManager.getInstance().getCurrentSession()?.nickname
    }

    /**
     * Delegates to isValidSession rather than checking for a non-null session.
     */
    override fun isUserLogged(): Boolean {
        return AuthenticationManager.getInstance().isValidSession()
    }

    /**
     * Always logs out with HARD mode and the fixed reason "developer_mode".
     */
    override fun logout(){
        AuthenticationManager.getInstance().logout(LogoutMode.HARD, "developer_mode")
    }

    /**
     * Maps ten named error codes one to one onto ErrorAction values. Any other code falls to
     * OtherAuthenticationError.
     */
    private fun mapAuthError(error: AuthenticationError) = when (error) {
        AuthenticationError.CONNECTION_ERROR -> ViewState.ViewStateError(
            exception = ErrorAction.ConnectionError
        )
        AuthenticationError.ATTEMPTS_EXCEEDED -> ViewState.ViewStateError(
            exception = ErrorAction.AttemptsExceeded
        )
        AuthenticationError.EMPTY_CREDENTIALS -> ViewState.ViewStateError(
            exception = ErrorAction.EmptyCredentials
        )
        AuthenticationError.INVALID_ONE_TIME_PASSWORD -> ViewState.ViewStateError(
            exception = ErrorAction.InvalidOneTimePassword
        )
        AuthenticationError.INVALID_PWD -> ViewState.ViewStateError(
            exception = ErrorAction.InvalidPassword
        )
        AuthenticationError.INVALID_SOCIAL_TOKEN -> ViewState.ViewStateError(
            exception = ErrorAction.InvalidSocialToken
        )
        AuthenticationError.OPERATOR_NOT_SUPPORTED -> ViewState.ViewStateError(
            exception = ErrorAction.OperatorNotSupported
        )
        AuthenticationError.SINGLE_SIGN_ON_ERROR -> ViewState.ViewStateError(
            exception = ErrorAction.SingleSignOnError
        )
        AuthenticationError.UNKNOWN_ERROR -> ViewState.ViewStateError(
            exception = ErrorAction.UnknownError
        )
        AuthenticationError.USER_NOT_FOUND -> ViewState.ViewStateError(
            exception = ErrorAction.UserNotFound
        )
        else -> ViewState.ViewStateError(
            exception = ErrorAction.OtherAuthenticationError
        )
    }
}
