/*
 * Builds dependencies lazily from the factories in the given modules and caches each result by
 * class, so later resolve calls return the same object. Each factory receives this container,
 * letting it resolve its own dependencies.
 */
package app.di

import app.di.core.InstanceCache
import resolution.DependencyResolver
import viewmodel.factory.FactoryRegistry
import viewmodel.factory.ModuleBuilder

class DependencyContainer(vararg modules: ModuleBuilder) : DependencyResolver {
    private val instanceCache = InstanceCache()

    private val factories = FactoryRegistry(modules.toList())

    override fun <T : Any> resolve(clazz: Class<T>): T {
        return instanceCache.get(clazz) ?: createInstance(clazz)
    }

    /**
     * Always runs the factory, even when a cached instance exists, and replaces the cache entry
     * with the new object.
     */
    fun <T : Any> createInstance(clazz: Class<T>): T {
        val factory = factories.get(clazz)
        val instance = factory.invoke(this).also {
            instanceCache.put(clazz, it)
        }
        return instance
    }

    companion object {
        fun module(build: (ModuleBuilder) -> Unit): ModuleBuilder {
            return ModuleBuilder().also { build.invoke(it) }
        }
    }
}
