/*
 * Converts a GrantSession into StandardSessionInformation. It first rejects any session whose type
 * is not the standard session type. It then takes the token of the value whose application matches
 * clientId and builds access-token envelopes from all values. Both the type check and a missing
 * token throw IllegalArgumentException, so callers get either a complete session or an exception.
 */
package app.login.sessions

import com.quanerex.android.authentication.AccessTokenEnvelope
import com.quanerex.android.authentication.session.domain.model.StandardSessionInformation
import com.quanerex.android.login.sessions.domain.entity.SessionType
import com.quanerex.android.login.sessions.domain.model.GrantSession
import com.quanerex.android.login.sessions.domain.model.GrantSessionValue

internal class StandardSessionMapper {

    fun toStandardSession(
        grantSession: GrantSession,
        clientId: Long,
    ): StandardSessionInformation {
        if (grantSession.type != SessionType.STANDARD_SESSION.type) throw IllegalArgumentException("Login: Session type is not a standard session.")

        val envelopes = toAccessTokenEnvelopes(values = grantSession.values)
        // Throws when no value matches the client id or when the matching value carries a null
        // token.
        val sessionToken = findTokenByApplication(values = grantSession.values, clientId = clientId)
            ?: throw IllegalArgumentException("Login: Token required to generate a Session object cannot be null")

        return StandardSessionInformation(
            token = sessionToken,
            scopes = grantSession.scopes,
            accessTokenEnvelopes = envelopes,
        )
    }

    /**
     * Takes the first value whose clientId matches, even if its token is null. A later match with
     * a token is then ignored. Values without an application never match.
     */
    fun findTokenByApplication(values: List<GrantSessionValue>, clientId: Long) =
        values.firstOrNull { it.application?.clientId == clientId }?.token

    fun toAccessTokenEnvelopes(values: List<GrantSessionValue>): List<AccessTokenEnvelope> {
        // Skips values that lack an application, package name or signature, so the result can be
        // shorter than values or empty.
        return values.mapNotNull {
            it.application?.let { application ->
                val packageName = application.packageName ?: return@mapNotNull null
                val signature =
                    application.signature ?: return@mapNotNull null
                AccessTokenEnvelope(it.token, packageName, signature)
            }
        }
    }
}
