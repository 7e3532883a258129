package app.session2

import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TemporaryDefinition

/**
 * Collects the property definitions of one session team.
 */
interface PropertyStore {
    fun getProperties(): Map<PropertyId, TemporaryDefinition>

    fun addProperty(propertyIdName: PropertyId, description: String, secureType: SecurityType)
}
