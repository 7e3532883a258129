package app.di.lazy

import app.dependency.DependencyKey
import di.BaseDependencyModule

/**
 * Resolves one dependency by key from its module, with optional caching controlled by the caller.
 */
class LazyDependency(
    private val dependencyKey: DependencyKey,
    private val module: BaseDependencyModule
) {
    private var isCached: Boolean = false

    var cachedValue: Any? = null

    fun isCached(): Boolean {
        return isCached
    }

    fun setCached(cacheDependency: Boolean) {
        isCached = cacheDependency
    }

    /**
     * Always loads the module and reads the registry, ignoring the cache flag and cachedValue.
     */
    fun resolve(): Any? = module.load().run {
        module.registry.resolve<Any>(dependencyKey)
    }

    // Uses the cached value when caching is on and one is present, otherwise resolves it from the module.
    fun getValue(): Any? = if (isCached) cachedValue ?: fetch() else fetch()

    /**
     * fetch never writes cachedValue, so caching only takes effect once a caller has stored a
     * value there.
     */
    private fun fetch(): Any? = module.load().run {
        module.registry.resolve<Any>(dependencyKey)
    }
}
