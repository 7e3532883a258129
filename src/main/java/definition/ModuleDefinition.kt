package definition

import scope.FactoryScope

/**
 * A module's bindings: for each type, how an instance is made.
 */
class ModuleDefinition(val bindings: Map<Class<*>, FactoryScope.() -> Any>)
