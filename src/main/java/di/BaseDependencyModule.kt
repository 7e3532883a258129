package di

import component.cache.ComponentCache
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
    private val registry =
        ComponentCache.instance.getOrCreate(getModuleKey())

    protected val container =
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
            registry.loadModule(container)
            initialized = true
        }
    }
}
