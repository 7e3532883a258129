/*
 * Handles every sign-on action other than login or logout. When a user is logged in, it stores the
 * intent's "secret_key" bytes as enrollment data; otherwise it does nothing.
 */
package app.service2

import android.content.Intent
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager

class DefaultSsoHandler : IntentStarter {

    override fun start(intent: Intent, packageName: String) {
        if (Authentication.isLoggedIn()) {
            getSecretKey(intent)?.let { AuthenticationManager.getInstance().storeEnrollmentData(it) }
        }
    }

    private fun getSecretKey(intent: Intent): ByteArray? =
        intent.getByteArrayExtra("secret_key")
}
