package app.session

import app.routing.PropertyId
import app.routing.TeamId

/**
 * Ids of the user session's stored properties. PrimarySession keeps them under the primary team
 * (plain), SecondarySession under the secondary team (secured); both share the same PropertyId
 * instances, because the catalogs compare ids by instance.
 */
object PropertyKeys {
    val primaryTeamId = TeamId("user_session")
    val secondaryTeamId = TeamId("user_session_secure")

    val userId = PropertyId("user_id")
    val nickname = PropertyId("nickname")
    val firstName = PropertyId("firstname")
    val lastName = PropertyId("lastname")
    val email = PropertyId("email")
    val operatorId = PropertyId("operator_id")
    val siteId = PropertyId("site_id")
    val scopes = PropertyId("scopes")
    val deviceId = PropertyId("device_id")
    val accessToken = PropertyId("access_token")
    val accessTokenEnvelopes = PropertyId("access_token_envelopes")
    val rootUserId = PropertyId("root_user_id")
}
