/*
 * Stores strings and string sets under property names by looking each name up in the session
 * source, resolving it to a value store for that source's team, and reading or writing through
 * that store. The set methods sit on top of the string methods: a set is flattened into one
 * comma-joined string. When a name cannot be resolved, writes do nothing and reads return null.
 */
package app.auth.storage

import app.files.ValueStore
import app.localstorage.StorageProvider as LocalStorageFacade
import app.routing.PropertyId
import app.routing.TeamId
import app.session2.SessionSource
import app.storage.result.StorageResult

class CatalogPropertyStore(
    private val teamCatalog: SessionSource
) : StringStore {

    override fun putString(
        value: String?,
        propertyIdName: String
    ) {
        val property = findProperty(propertyIdName)
        property?.let {
            if (value != null) {
                it.getValue(value)
            } else {
                clearProperty(it)
            }
        }
    }

    override fun getString(propertyIdName: String): String? {
        val property = findProperty(propertyIdName)
        // A stored value that is not a String reads back as null, the same as a missing one.
        return property?.get()?.getOrNull() as? String
    }

    override fun putStringSet(value: Set<String>?, propertyIdName: String) {
        val joined = joinValues(value)
        putString(joined, propertyIdName)
    }

    override fun getStringSet(propertyIdName: String): Set<String>? {
        val joined = getString(propertyIdName)
        return joined?.let { splitValues(it) }
    }

    /**
     * For example, {"a","b"} becomes "a,b". An element that itself contains a comma is split into
     * separate elements when read back.
     */
    fun joinValues(value: Set<String>?): String? = value?.joinToString(SEPARATOR)

    fun splitValues(joined: String): Set<String> = joined.split(SEPARATOR).toSet()

    fun resolveProperty(property: PropertyId, teamId: TeamId): StorageResult<ValueStore> {
        return LocalStorageFacade.getFolder(
            id = property,
            team = teamId
        )
    }

    /**
     * Returns null when the catalog has no property for the name, or when resolving it for the
     * team fails.
     */
    fun findProperty(propertyIdName: String): ValueStore? =
        teamCatalog.getProperty(propertyIdName)?.let { property ->
            resolveProperty(
                property = property,
                teamId = teamCatalog.getTeamId()
            ).getOrNull()
        }

    fun clearProperty(property: ValueStore) {
        property.getStore()
    }

    private companion object {
        const val SEPARATOR = ","
    }
}
