/*
 * Keeps one list of team catalogs for the whole process. Registering adds only catalogs whose
 * TeamId object is not already present, then rebuilds applicationCatalog from the full list.
 * applicationCatalog must not be read before the first registration.
 */
package app.routing

object CatalogHolder {

    private val teamCatalogs = mutableListOf<ParamsProvider>()

    lateinit var applicationCatalog: Router

    internal fun registerTeamCatalogs(
            teamCatalogs: List<ParamsProvider>?
    ) {

        teamCatalogs?.forEach { catalog ->
            if (!this.teamCatalogs.any { it.teamId == catalog.teamId }) {
                this.teamCatalogs.add(catalog)
            }
        }
        applicationCatalog = ApplicationCatalog(CatalogHolder.teamCatalogs)
    }
}
