package locator

import definition.ModuleDefinition
import scope.FactoryScope

/**
 * Resolves types from a module's bindings.
 */
class ServiceLocator(private val module: ModuleDefinition) {
    fun <T> resolve(type: Class<T>): T = FactoryScope(module).get(type)
}
