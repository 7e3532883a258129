package viewmodel.factory

import resolution.DependencyResolver

/**
 * A module's factories, by the class each builds.
 */
class ModuleBuilder {
    val factories = LinkedHashMap<Class<*>, (DependencyResolver) -> Any>()

    fun <T : Any> register(clazz: Class<T>, factory: (DependencyResolver) -> T) {
        factories[clazz] = factory
    }
}
