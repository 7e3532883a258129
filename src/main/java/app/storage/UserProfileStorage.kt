/*
 * Declares a single temporary, app-scoped entry for user profile data and exposes it through
 * ParamsProvider as a one-entry map plus the team id it belongs to.
 */
package app.storage

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.routing.Ttl
import com.quanerex.android.local.storage.catalog.Scope

/**
 * Defines storage space for user profile data in the local cache.
 */
class UserProfileStorage : ParamsProvider {

    private val storageEntry = TemporaryDefinition(
        profileKey,
        appGroup,
        "User Profile",
        DEFAULT_SIZE,
        Ttl(),
        Scope.APP,
        SecurityType.DefaultSecurity
    )

    /**
     * Builds a new one-entry map on each call, but its value is always the same storageEntry
     * instance.
     */
    override fun getParams(): Map<PropertyId, TemporaryDefinition> = mapOf(
            profileKey to storageEntry
        )

    override fun getTeamId(): TeamId = appGroup

    companion object {
        val appGroup = TeamId("MercadoPlayTv")
        val profileKey = PropertyId("user_profile")
        const val DEFAULT_SIZE = 1000
    }
}
