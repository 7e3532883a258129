/*
 * Completes a login received by intent. It stores any secret key, reads a serialized session and
 * other login data from the intent, passes both to the authentication manager, and then tracks the
 * outcome.
 */
package app.service2

import android.content.Intent
import com.quanerex.android.authentication.AccessTokenEnvelope
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import app.valmevex.toValmeVexData
import app.tracking6.SsoTracker

class LoginSsoHandler : IntentStarter {

    private val analytics = SsoTracker()

    /**
     * Returns null when the "session" extra is missing or is not a Session; otherwise it returns
     * the same object with its access token set.
     */
    private fun getSession(intent: Intent, packageName: String): Session? {
        val rawSession = intent.getSerializableExtra("session")
        return if (rawSession is Session) attachAccessToken(rawSession, packageName)
        else null
    }

    private fun attachAccessToken(session: Session, packageName: String): Session {
        // The token comes from the first envelope whose package matches. With no match or no
        // envelopes, the token becomes null and overwrites any earlier value.
        session.accessToken = findAccessToken(session.accessTokenEnvelopes, packageName)
        return session
    }

    private fun findAccessToken(tokens: List<AccessTokenEnvelope>?, packageName: String): String? =
        tokens?.find { it.applicationPackage == packageName }?.accessToken

    private fun getSecretKey(intent: Intent): ByteArray? =
        intent.getByteArrayExtra("secret_key")

    override fun start(intent: Intent, packageName: String) {
        getSecretKey(intent)?.let { AuthenticationManager.getInstance().storeEnrollmentData(it) }

        val session = getSession(intent, packageName)
        val valmeVexData = intent.toValmeVexData()

        // The user id comes from the session first and falls back to the other data. The result
        // counts as a success if either source is present, even when both are null inside.
        val userId = session?.userId ?: valmeVexData?.userId
        val success = session != null || valmeVexData != null

        val clsName = LoginSsoHandler::class.java.name

        AuthenticationManager.getInstance().onSingleSignOn(session, valmeVexData)
        analytics.trackEventResult(success, clsName, userId)
    }
}
