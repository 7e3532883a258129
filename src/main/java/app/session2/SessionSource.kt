package app.session2

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.TeamId
import app.routing.TemporaryDefinition

/**
 * A user-session team catalog: its definitions are the catalog's params, and getProperty maps an
 * external field name to its property id.
 */
interface SessionSource : ParamsProvider {
    fun getProperties(): Map<PropertyId, TemporaryDefinition>

    fun getProperty(name: String): PropertyId?

    override fun getTeamId(): TeamId

    override fun getParams(): Map<PropertyId, TemporaryDefinition> = getProperties()
}
