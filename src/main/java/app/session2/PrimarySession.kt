/*
 * Defines the primary team's session source. It registers the user session properties in a
 * SessionPropertyStore bound to the primary team id and then takes a single snapshot of them.
 * getProperties returns that snapshot, getProperty turns a snake_case name into its PropertyKeys
 * id, and getTeamId returns the primary team id. Every registration here uses
 * SecurityType.PlainSecurity.
 */
package app.session2

import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.session.PropertyKeys

class PrimarySession : SessionSource {
    /**
     * teamId and the store are built from the same primaryTeamId, so getTeamId matches the team
     * set on every stored definition.
     */
    private val teamId: TeamId = PropertyKeys.primaryTeamId
    private val store = SessionPropertyStore(PropertyKeys.primaryTeamId)

    private val properties: Map<PropertyId, TemporaryDefinition>

    /**
     * registerProperties must run before the snapshot is taken; the store returns a copy, so
     * anything added to it later would not show up in properties.
     */
    init {
        registerProperties()
        properties = store.getProperties()
    }

    override fun getProperties(): Map<PropertyId, TemporaryDefinition> {
        return properties
    }

    override fun getProperty(name: String): PropertyId? {
        // Matching is exact and case-sensitive, so "User_Id" or an unknown name returns null.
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
     * Each call makes a TemporaryDefinition with priority 1024, a default Ttl and app scope, keyed
     * by its PropertyId.
     */
    private fun registerProperties() {
        store.addProperty(PropertyKeys.userId, "User session user id", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.nickname, "User session nickname", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.siteId, "User session site id", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.deviceId, "User session device profile id", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.accessToken, "User session access token", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.firstName, "User session first name", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.lastName, "User session last name", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.email, "User session emal", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.scopes, "User session scopes", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.accessTokenEnvelopes, "User session access token envelopes", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.operatorId, "User session operator id", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.rootUserId, "User session root user id", SecurityType.PlainSecurity)
        store.addProperty(PropertyKeys.rootUserId, "User session root user id", SecurityType.PlainSecurity)
    }
}
