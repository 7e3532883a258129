/*
 * Defines the secondary team's session source, mirroring the primary one except for team and
 * security. It fills a SessionPropertyStore bound to the secondary team id, snapshots it once at
 * construction, and serves that snapshot, a name-to-id lookup and the team id. Every registration
 * here uses SecurityType.DefaultSecurity.
 */
package app.session2

import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.session.PropertyKeys

class SecondarySession : SessionSource {
    /**
     * Both fields come from secondaryTeamId, so getTeamId agrees with the team on each stored
     * definition.
     */
    private val teamId: TeamId = PropertyKeys.secondaryTeamId
    private val store = SessionPropertyStore(PropertyKeys.secondaryTeamId)

    private val properties: Map<PropertyId, TemporaryDefinition>

    init {
        // Properties are registered first and copied once afterward; later changes to the store
        // are not reflected in properties.
        registerProperties()
        properties = store.getProperties()
    }

    override fun getProperties(): Map<PropertyId, TemporaryDefinition> {
        return properties
    }

    /**
     * The accepted names match PrimarySession's; unmatched or differently cased names return null.
     */
    override fun getProperty(name: String): PropertyId? {
        return when (name) {
            "user_id" -> PropertyKeys.userId
            "nickname" -> PropertyKeys.nickname
            "firstname" -> PropertyKeys.firstName
            "lastname" -> PropertyKeys.lastName
            "email" -> PropertyKeys.email
            "operator_id" -> PropertyKeys.operatorId
            "site_id" -> PropertyKeys.siteId
            "scopes" -> PropertyKeys.scopes
            "device_id" -> PropertyKeys.deviceId
            "access_token" -> PropertyKeys.accessToken
            "access_token_envelopes" -> PropertyKeys.accessTokenEnvelopes
            "root_user_id" -> PropertyKeys.rootUserId
            else -> null
        }
    }

    override fun getTeamId(): TeamId {
        return teamId
    }

    /**
     * The keys match the primary session's, but each definition here is stored with
     * DefaultSecurity.
     */
    private fun registerProperties() {
        store.addProperty(PropertyKeys.userId, "User session user id", SecurityType.DefaultSecurity)
        store.addProperty(PropertyKeys.nickname, "User session nickname", SecurityType.DefaultSecurity)
        store.addProperty(PropertyKeys.siteId, "User session site id", SecurityType.DefaultSecurity)
        store.addProperty(PropertyKeys.deviceId, "User session device profile id", SecurityType.DefaultSecurity)
        store.addProperty(PropertyKeys.accessToken, "User session access token", SecurityType.DefaultSecurity)
        store.addProperty(PropertyKeys.firstName, "User session first name", SecurityType.DefaultSecurity)
        store.addProperty(PropertyKeys.lastName, "User session last name", SecurityType.DefaultSecurity)
        store.addProperty(PropertyKeys.email, "User session emal", SecurityType.DefaultSecurity)
        store.addProperty(PropertyKeys.scopes, "User session scopes", SecurityType.DefaultSecurity)
        store.addProperty(
            PropertyKeys.accessTokenEnvelopes,
            "User session access token envelopes",
            SecurityType.DefaultSecurity
        )
        store.addProperty(PropertyKeys.operatorId, "User session operator id", SecurityType.DefaultSecurity)
        store.addProperty(PropertyKeys.rootUserId, "User session root user id", SecurityType.DefaultSecurity)
    }
}
