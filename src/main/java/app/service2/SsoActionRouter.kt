/*
 * Picks a handler by action string and passes it the intent and package. Login and logout values
 * get their own handlers, and any other string gets the default handler. A new handler is built on
 * each call.
 */
package app.service2

import android.content.Intent
import com.quanerex.android.authentication.SingleSignOnAction

class SsoActionRouter {

    private fun handlerFor(action: String): IntentStarter =
        when (action) {
            SingleSignOnAction.LOGIN.value -> LoginSsoHandler()
            SingleSignOnAction.LOGOUT.value -> LogoutSsoHandler()
            else -> DefaultSsoHandler()
        }

    fun dispatch(action: String, intent: Intent, packageName: String) {
        handlerFor(action).start(intent, packageName)
    }
}
