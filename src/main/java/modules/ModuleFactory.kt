/*
 * Gathers class-to-factory bindings inside the create block and passes them to a ModuleDefinition.
 * Binding a class again replaces its factory but keeps the class's first insertion position.
 */
package modules

import definition.ModuleDefinition
import scope.FactoryScope

/**
 * Collects a module's bindings.
 */
class ModuleFactory private constructor() {
    private val bindings = LinkedHashMap<Class<*>, FactoryScope.() -> Any>()

    fun <T : Any> bind(type: Class<T>, factory: FactoryScope.() -> T) {
        bindings[type] = factory
    }

    companion object {
        fun create(block: ModuleFactory.() -> Unit): ModuleDefinition =
            ModuleDefinition(ModuleFactory().apply(block).bindings)
    }
}
