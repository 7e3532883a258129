/*
 * Declares one temporary storage entry for the user's search history and returns it through
 * ParamsProvider. getParams maps historyKey to a single definition built once in init, and
 * getTeamId returns the shared store group.
 */
package searchhistory

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.routing.Ttl
import com.quanerex.android.local.storage.catalog.Scope

internal class UserSearchHistoryCatalog : ParamsProvider {

    override fun getParams(): Map<PropertyId, TemporaryDefinition> = mapOf(historyKey to config)

    override fun getTeamId(): TeamId = storeGroup

    /**
     * This is assigned only in init, so getParams reads the finished definition once construction
     * is done.
     */
    private val config: TemporaryDefinition

    companion object {
        val historyKey = PropertyId("user_history_search")
        val storeGroup = TeamId("MercadoPlayTv")
    }

    /**
     * Built in init because it reads getTeamId(), and the companion values exist before this runs.
     */
    init {
        // The definition is app-scoped, has priority 1000, and uses a default Ttl with default
        // security.
        config = TemporaryDefinition(
            propertyId = historyKey,
            teamId = getTeamId(),
            description = "User search history",
            priority = 1000,
            ttl = Ttl(),
            scope = Scope.APP,
            securityType = SecurityType.DefaultSecurity
        )
    }
}
