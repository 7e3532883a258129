package app.login

import app.auth.AuthenticationCallback
import app.auth.AuthenticationDataSource
import app.featureflags.result.ErrorAction
import app.featureflags.result.ViewState
import com.quanerex.android.authentication.AuthenticationError
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.d_2
import com.quanerex.android.authentication.g_2

/**
 * Authentication services integrated in the application.
 */
internal class AuthenticationGateway : AuthenticationDataSource {


    override fun login(
        username: String,
        password: String,
        listener: AuthenticationCallback
    ) {
        // The login result arrives through exactly one of the three callbacks below.
        g_2.a(
            username,
            password,
            object : d_2 {
                override fun a(
                    accessToken: String?,
                    refreshToken: String?
                ) {
                    // Receiving tokens without a session is reported to the listener as an error,
                    // not as success.
                    listener.onLoginError(
                        ViewState.ViewStateError(
                            action = ErrorAction.TokensReceived
                        )
                    )
                }

                // A null error is dropped, so the listener gets no callback at all in that case.
                override fun b(e: AuthenticationError?) {
                    e?.let { error ->
                        listener.onLoginError(mapAuthError(error))
                    }
                }

                // A null session still counts as success, with an empty site id and email.
                override fun c(session: Session?) {
                    listener.onLoginSuccess(
                        session?.siteId.orEmpty(),
                        session?.email.orEmpty()
                    )
                }
            }
        )
    }

    override fun getNickname(): String? {
        return g_2.i()?.nickname
    }

    override fun isUserLogged(): Boolean {
        return g_2.o()
    }

    override fun logout(){
        g_2.p()
    }

    /**
     * Each known error maps to its own action; any other value falls to OtherAuthenticationError.
     */
    private fun mapAuthError(error: AuthenticationError) = when (error) {
        AuthenticationError.CONNECTION_ERROR -> ViewState.ViewStateError(
            action = ErrorAction.ConnectionError
        )
        AuthenticationError.ATTEMPTS_EXCEEDED -> ViewState.ViewStateError(
            action = ErrorAction.AttemptsExceeded
        )
        AuthenticationError.EMPTY_CREDENTIALS -> ViewState.ViewStateError(
            action = ErrorAction.EmptyCredentials
        )
        AuthenticationError.INVALID_ONE_TIME_PASSWORD -> ViewState.ViewStateError(
            action = ErrorAction.InvalidOneTimePassword
        )
        AuthenticationError.INVALID_PWD -> ViewState.ViewStateError(
            action = ErrorAction.InvalidPassword
        )
        AuthenticationError.INVALID_SOCIAL_TOKEN -> ViewState.ViewStateError(
            action = ErrorAction.InvalidSocialToken
        )
        AuthenticationError.OPERATOR_NOT_SUPPORTED -> ViewState.ViewStateError(
            action = ErrorAction.OperatorNotSupported
        )
        AuthenticationError.SINGLE_SIGN_ON_ERROR -> ViewState.ViewStateError(
            action = ErrorAction.SingleSignOnError
        )
        AuthenticationError.UNKNOWN_ERROR -> ViewState.ViewStateError(
            action = ErrorAction.UnknownError
        )
        AuthenticationError.USER_NOT_FOUND -> ViewState.ViewStateError(
            action = ErrorAction.UserNotFound
        )
        else -> ViewState.ViewStateError(
            action = ErrorAction.OtherAuthenticationError
        )
    }
}
