package app.reauth2

/**
 * A re-authentication screen that waits for the login transaction it started: told when the
 * transaction succeeds (its grant code, authorization type and token) and when it ends otherwise.
 */
interface ReauthHost {

    fun onTransactionalSuccess(grantCode: String?, type: String?, token: String?)

    fun onOtherEvent()
}
