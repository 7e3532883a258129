/*
 * Each failure is a stateless singleton of this sealed class, so a `when` over LoginError can list
 * every case without an else branch, and callers match a case by identity or `is`.
 */
package app.featureflags.result

/**
 * Developer mode's test-user failures, as the error payload of ViewState.ViewStateError (written
 * from its callers).
 */
sealed class LoginError : Action2() {
    /**
     * None of these objects carry a message or status, so any text shown must come from which
     * object was received.
     */
    object NoSavedLogins : LoginError()
    object NoLoggedUser : LoginError()
    object NotTestUser : LoginError()
    object LoginFailed : LoginError()
    object BadRequest : LoginError()
    object Unauthorized : LoginError()
    object Forbidden : LoginError()
    object NotFound : LoginError()
    object Conflict : LoginError()
    object TooManyRequests : LoginError()
    object ServerError : LoginError()
    object Timeout : LoginError()
    object NoConnection : LoginError()
    object InvalidNickname : LoginError()
    object InvalidPassword : LoginError()
    object BlockedUser : LoginError()
}
