package scope

import definition.ModuleDefinition

/**
 * Makes instances from a module's bindings; each get makes a new one.
 */
class FactoryScope(private val module: ModuleDefinition) {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T =
        (module.bindings[type] ?: error("No binding for ${type.name}")).invoke(this) as T
}
