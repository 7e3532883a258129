package scope

import definition.ModuleDefinition

/**
 * Makes instances from a module's bindings; within one scope each type is made once and shared.
 */
class FactoryScope(private val module: ModuleDefinition) {
    private val instances = HashMap<Class<*>, Any?>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T =
        instances.getOrPut(type) {
            (module.bindings[type] ?: error("No binding for ${type.name}")).invoke(this)
        } as T

    fun clear() = instances.clear()
}
