package viewmodel.factory

import app.crab.di.throwNoDefinition
import resolution.DependencyResolver

/**
 * The factories of all modules; a later module's factory for a class replaces an earlier one.
 */
class FactoryRegistry(modules: List<ModuleBuilder>) {
    private val factories = modules.fold(HashMap<Class<*>, (DependencyResolver) -> Any>()) { all, module ->
        all.apply { putAll(module.factories) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(clazz: Class<T>): (DependencyResolver) -> T =
        factories[clazz] as ((DependencyResolver) -> T)? ?: throwNoDefinition("No factory registered for class ${clazz.name}")
}
