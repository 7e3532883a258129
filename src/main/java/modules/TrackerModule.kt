package modules

import definition.ModuleDefinition
import viewability.di.createModule

/**
 * The viewability module, which binds the tracker repository.
 */
object TrackerModule {
    fun provide(): ModuleDefinition = createModule()
}
