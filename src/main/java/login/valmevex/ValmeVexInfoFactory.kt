/*
 * Turns a map of string login parameters into a ValmeVexInformation that holds optional SSO and
 * user data, and reports the SSO ticket to the tracker as an exchange start. Numeric entries that
 * fail to parse as Long become null, so a user_id of "abc" yields no user data.
 */
package login.valmevex

import app.login.tracking2.ValmeVexTracker
import com.quanerex.android.login.api.data.RequestSsoData
import com.quanerex.android.login.api.data.RequestUserData
import com.quanerex.android.login.valmevex.data.model.ValmeVexInformation

class ValmeVexInfoFactory {

    private val valmeVexTracker = ValmeVexTracker()

    /**
     * SSO data needs both a non-empty ticket and a timestamp; otherwise the result is null.
     */
    fun buildSsoData(ticket: String?, timestamp: Long?): RequestSsoData? =
        ticket
            ?.takeIf { it.isNotEmpty() }
            ?.let { t -> timestamp?.let { ts -> RequestSsoData(t, ts) } }

    fun buildUserData(userId: Long?): RequestUserData? =
        userId?.let { RequestUserData(userId = it) }

    fun buildValmeVexInfo(
        loginParams: Map<String, Any?>
    ): ValmeVexInformation {

        val ticketSso = loginParams["ticket_sso"] as String?
        trackTicket(ticketSso)

        val userId = (loginParams["user_id"] as String?)?.toLongOrNull()
        val timestamp = (loginParams["timestamp"] as String?)?.toLongOrNull()

        val userData = buildUserData(userId)
        val ssoData = buildSsoData(ticketSso, timestamp)

        return ValmeVexInformation(ssoData, userData)
    }

    /**
     * Any non-null ticket is tracked, even an empty one or one without a timestamp, before the SSO
     * data is built.
     */
    fun trackTicket(ticketSso: String?) {
        ticketSso?.let { valmeVexTracker.trackExchangeStart(it) }
    }

    companion object
}
