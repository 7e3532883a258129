/*
 * Checks a list of team catalogs once, at construction, and then answers lookups and cleanups over
 * their route definitions. Any inconsistency throws LocalStorageError during construction, so an
 * instance only exists for a list that passed. resolveAll picks the definitions whose Ttl shares a
 * set flag with the holder's Ttl and passes each one to cleanUp. cleanUp reaches local storage in
 * a different way for each definition kind.
 */
package app.routing

import android.util.Log
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import com.quanerex.android.local.storage.error.LocalStorageError

class ApplicationCatalog(teamCatalogs: List<ParamsProvider>) : Router {

    private val teamCatalogs: List<ParamsProvider>

    init {
        teamCatalogs.forEach { paramsProvider ->

            paramsProvider.params.entries.forEach { depEntry ->
                if (depEntry.value.teamId != paramsProvider.teamId) {
                    // TeamId compares by instance, so a definition built with a separate TeamId
                    // object that has the same id string still fails here.
                    throw LocalStorageError.WrongDataDefinition(
                            "Team (${paramsProvider.teamId}) catalog has data definition referencing another team",
                            depEntry.value
                    )
                }
                // The map key must be the very PropertyId object held by the definition, because
                // PropertyId equality is identity.
                if (depEntry.key != depEntry.value.propertyId) {
                    throw LocalStorageError.WrongDataDefinition(
                            "Data definition ($depEntry) must link to the exact same property ID defined on it",
                            depEntry.value
                    )
                }
            }

            // Deduplicates keys by their id string, not by object. Two PropertyId objects with id
            // "a" are both kept as map keys, but only one enters propertyIdList, so 1 != 2 throws.
            val idSet = mutableSetOf<String>()
            val propertyIdList = mutableListOf<PropertyId>()

            paramsProvider.params.keys.forEach { key ->
                if (idSet.add(key.id)) {
                    propertyIdList.add(key)
                }
            }
            if (propertyIdList.size != paramsProvider.params.size) {
                throw LocalStorageError.InternalError("We have more than one PropertyId referencing a data definition!")
            }
        }

        // TeamId equality is by instance, so this only catches the same TeamId object appearing in
        // two catalogs. Two catalogs holding separate TeamId("x") objects both pass.
        val teamIdSet = mutableSetOf<TeamId>()
        val catalogList = mutableListOf<ParamsProvider>()
        teamCatalogs.forEach { catalog ->
            if (teamIdSet.add(catalog.teamId)) {
                catalogList.add(catalog)
            }
        }
        if (catalogList.size != teamCatalogs.size) {
            throw LocalStorageError.InternalError("We have more than one Team referencing a same id!")
        }

        this.teamCatalogs = teamCatalogs
    }

    override fun resolveAll(ttlHolder: TtlHolder): List<RouteContext> {
        // A definition with Ttl(flow=true) is picked for a holder with Ttl(flow=true,
        // oneShot=true). apply hands back the filtered list itself after each cleanup has run.
        return getAllDefinitions().filter { ttlHolder.ttl.matchesAny(it.ttl) }.apply {
            forEach {
                cleanUp(it)
            }
        }
    }

    /**
     * Both ids compare by instance, so this finds a definition only when given the same TeamId and
     * PropertyId objects the catalog was built with. Otherwise it returns null.
     */
    override fun resolve(id: PropertyId, teamId: TeamId): RouteContext? {
        return teamCatalogs.firstOrNull { it.teamId == teamId }?.params?.get(id)
    }

    fun cleanUp(dataDefinition: RouteContext) {
        when (dataDefinition) {
            is StorageDataDefinition, is TemporaryDefinition -> {
                // TemporaryDefinition extends StorageDataDefinition, so both share this branch. An
                // error is only logged as a warning, and on success getStore is called on the
                // folder.
                val folderResult = LocalStorageFacade.getFolder(
                    id = dataDefinition.propertyId,
                    team = dataDefinition.teamId
                )

                folderResult.error?.let {
                    Log.w(Router::class.java.simpleName, it.message)
                }

                (folderResult as? StorageResult.Success)?.apply {
                    value.getStore()
                }

            }
            is ManagedDefinition -> {
                // Managed definitions resolve their folder and, on success, delete it with a null
                // argument. Failures are only logged.
                val fileResult = LocalStorageFacade.resolveFolder(
                    id = dataDefinition.propertyId,
                    team = dataDefinition.teamId
                )

                fileResult.error?.let {
                    Log.w(Router::class.java.simpleName, it.message)
                }

                (fileResult as? StorageResult.Success)?.apply {
                    value.delete(null)
                }
            }
        }
    }

    /**
     * Flattens the definitions of all catalogs, keeping catalog order.
     */
    private fun getAllDefinitions() = mutableListOf<RouteContext>().apply {
        teamCatalogs.forEach {
            addAll(it.params.values)
        }
    }
}
