package app.login.loading

/**
 * Receives the end of a login flow.
 */
interface LoginFlowListener {
    fun onLoginSuccess()

    fun onLoginCancelled()
}
