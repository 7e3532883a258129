/*
 * Collects session property definitions for one team in memory, keyed by PropertyId, and hands out
 * copies of them.
 */
package app.session2

import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.routing.Ttl
import com.quanerex.android.local.storage.catalog.Scope

class SessionPropertyStore(private val teamId: TeamId) : PropertyStore {
    private val properties: MutableMap<PropertyId, TemporaryDefinition> = HashMap()

    override fun getProperties(): Map<PropertyId, TemporaryDefinition> {
        // Returns a copy, so a map already returned does not change when addProperty is called
        // later.
        return properties.toMap()
    }

    /**
     * Adding a PropertyId that is already present replaces its definition; every definition gets
     * priority 1024, a default Ttl and app scope.
     */
    override fun addProperty(propertyIdName: PropertyId, description: String, secureType: SecurityType) {
        val property = TemporaryDefinition(
            propertyId = propertyIdName,
            teamId = teamId,
            description = description,
            priority = 1024,
            ttl = Ttl(),
            scope = Scope.APP,
            securityType = secureType
        )
        properties[propertyIdName] = property
    }

    companion object
}
