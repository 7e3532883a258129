/*
 * Defines a module that binds an EmptyProvider and a TrackerRepository. The repository is built
 * from the URL fetch service that the bound EmptyProvider supplies, so it depends on that provider
 * binding.
 */
package viewability.di

import com.quanerex.android.viewability.data.repository.TrackerRepositoryImp
import definition.ModuleDefinition
import modules.ModuleFactory
import provider.EmptyProvider
import domain.TrackerRepository
import scope.FactoryScope

fun createModule(): ModuleDefinition = ModuleFactory.create {
    bind(EmptyProvider::class.java) { this.createPerformer() }
    bind(TrackerRepository::class.java) { this.createTrackerRepository() }
}

private fun FactoryScope.createPerformer(): EmptyProvider = EmptyProvider()
private fun FactoryScope.createTrackerRepository(): TrackerRepository =
    TrackerRepositoryImp(get(EmptyProvider::class.java).urlFetchService())
