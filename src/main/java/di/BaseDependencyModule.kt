package di

import component.cache.ComponentCache
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import scope.CoreOverrideScope
import java.util.UUID

abstract class BaseDependencyModule {
    @PublishedApi
    internal val instanceId: String =
        UUID.randomUUID().toString()

    @PublishedApi
    internal var initialized: Boolean =
        false

    /**
     * Keyed by getModuleKey(), which ends in a random instanceId, so each instance gets its own
     * registry unless a subclass overrides the key.
     */
    internal val registry =
        ComponentCache.getOrCreate(getModuleKey())

    val container =
        DependencyModuleContainer(registry) {}

    protected open fun getModuleKey(): String {
        // Built from package, class name and instance id; a null package gives the text "null".
        return this::class.java.`package`?.name + "_" + this::class.java.simpleName + "_" + instanceId
    }

    /**
     * Loads the module into the registry only once per instance; the flag is not synchronized.
     */
    fun load() {
        if (!initialized) {
            registry.loadModules(container)
            initialized = true
        }
    }

    /**
     * Adds a factory of T under the empty qualifier to the module; it is loaded with the module.
     */
    inline fun <reified T : Any> coreFactory(noinline definition: CoreOverrideScope.() -> T) =
        container.addDefinition("", T::class.java) { factory(StringQualifier("")) { container.dependencyResolver.definition() } }

    /**
     * Replaces the definition of T in the module's registry at once, after the module's own.
     */
    inline fun <reified T : Any> overrideCoreFactory(noinline definition: CoreOverrideScope.() -> T) =
        overrideDefinition(T::class.java) { factory(StringQualifier("")) { container.dependencyResolver.definition() } }

    fun overrideDefinition(type: Class<*>, definition: Module.() -> Unit) {
        load()
        registry.loadModules(DependencyModuleContainer(registry) { addDefinition("", type, definition) })
    }
}
