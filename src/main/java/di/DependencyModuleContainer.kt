package di

import scope.CoreOverrideScope
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * A container for module registration.
 *
 * @property module The dependency module.
 * @property dependencyResolver The dependency resolver.
 */
class DependencyModuleContainer(val dependencyResolver: CoreOverrideScope, dependencyModuleContainer: DependencyModuleContainer.() -> Unit) {

    val module: Module by lazy {
        createModule()
    }

    /**
     * Keyed by qualifier and type, so registering the same pair again replaces the earlier
     * definition.
     */
    private val definitions = mutableMapOf<Pair<String, Class<*>>, Module.() -> Unit>()

    init {
        // Runs the configuration block while the object is still being built, so it fills
        // definitions before module is first read.
        dependencyModuleContainer.invoke(this)
    }

    /**
     * Registers a definition in the container.
     *
     * @param qualifier The qualifier of the definition.
     * @param type The type of the definition.
     * @param definition The definition applied to the module.
     */
    fun addDefinition(qualifier: String, type: Class<*>, definition: Module.() -> Unit) {
        definitions[qualifier to type] = definition
    }

    /**
     * Built lazily on first access; definitions registered after that are not included in the
     * module.
     */
    private fun createModule(): Module {
        return module {
            applyDefinitions(this)
        }
    }

    private fun DependencyModuleContainer.applyDefinitions(module: Module) {
        // Entries are applied in the order they were first registered.
        definitions.forEach { (_, definition) ->
            definition(module)
        }
    }
}
