package app.login.loading

import com.quanerex.android.login.AuthorizationInformation

/**
 * Receives the end of a transactional (reauthentication) flow.
 */
interface LoginEventListener {
    fun onTransactionalSuccess(transactionId: String?, authInfo: AuthorizationInformation?)

    fun onTransactionalCancelled()
}
