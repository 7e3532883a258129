package app.featureflags.result

/**
 * The authentication's failures of a test-user login, as the error payload of
 * ViewState.ViewStateError (written from its callers).
 */
sealed class ErrorAction : Action2() {
    object TokensReceived : ErrorAction()
    object ConnectionError : ErrorAction()
    object AttemptsExceeded : ErrorAction()
    object EmptyCredentials : ErrorAction()
    object InvalidOneTimePassword : ErrorAction()
    object InvalidPassword : ErrorAction()
    object InvalidSocialToken : ErrorAction()
    object OperatorNotSupported : ErrorAction()
    object SingleSignOnError : ErrorAction()
    object UnknownError : ErrorAction()
    object UserNotFound : ErrorAction()
    object OtherAuthenticationError : ErrorAction()
}
