package app.login.scoped

/**
 * Told how a scoped authentication flow ended.
 */
interface ScopedLoginListener {
    fun onTransactionalCancelledWithSuccess()

    fun onFlowCancelled()
}
