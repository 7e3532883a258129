/*
 * Describes one temporary, app-scoped storage entry for user preferences and hands it out through
 * ParamsProvider as a one-entry map, keyed by its property id, together with its team id.
 */
package app.storage

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.routing.Ttl
import com.quanerex.android.local.storage.catalog.Scope

class UserPreferenceStorage : ParamsProvider {

    /**
     * Built once per instance, so each getParams call returns this same object under the key it
     * was built with.
     */
    private val storageEntry = TemporaryDefinition(
        preferenceKey,
        appGroup,
        "User Preference",
        DEFAULT_SIZE,
        Ttl(),
        Scope.APP,
        SecurityType.DefaultSecurity
    )

    override fun getParams(): Map<PropertyId, TemporaryDefinition> = mapOf(
            preferenceKey to storageEntry
        )

    override fun getTeamId(): TeamId = appGroup

    /**
     * Same team id and size as UserProfileStorage; only the property key and label differ.
     */
    companion object {
        val appGroup = TeamId("MercadoPlayTv")
        val preferenceKey = PropertyId("user_preference")
        const val DEFAULT_SIZE = 1000
    }
}
