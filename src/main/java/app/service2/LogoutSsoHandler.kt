/*
 * Logs the user out through the sign-on path, but only if someone is logged in; otherwise the
 * intent is ignored.
 */
package app.service2

import android.content.Intent
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager

class LogoutSsoHandler : IntentStarter {

    override fun start(intent: Intent, packageName: String) {
        if (Authentication.isLoggedIn())
            AuthenticationManager.getInstance().logoutFromSso()
    }
}
