package container

import definition.ModuleDefinition
import scope.FactoryScope

/**
 * A container over one module: each bound object is made once, with the objects it needs, and
 * kept until clear().
 */
class ModuleFactory(module: ModuleDefinition) {
    private val scope = FactoryScope(module)

    fun <T> get(type: Class<T>): T = scope.get(type)

    fun clear() = scope.clear()
}
