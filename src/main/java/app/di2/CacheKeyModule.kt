/*
 * Registers a DiProvider definition under an empty-string key and qualifier, whose factory ignores
 * its scope argument and returns a NoOpImpl.
 */
package app.di2

import app.dependency.DependencyKey
import app.di.lazy.LazyDependency
import app.fallback.NoOpImpl
import di.BaseDependencyModule
import org.koin.core.qualifier.StringQualifier
import scope.CoreOverrideScope

object CacheKeyModule : BaseDependencyModule() {

    init {
        val resolverFactory: (CoreOverrideScope) -> DiProvider = { NoOpImpl() }
        val moduleContainer = container
        // Registers the resolver as a singleton built from the container's scope.
        moduleContainer.addDefinition("", DiProvider::class.java) {
            single(StringQualifier("")) { resolverFactory(moduleContainer.dependencyResolver) }
        }
    }

    /**
     * Initialized after the init block, since Kotlin runs initializers in declaration order, so
     * the definition with this key is already registered.
     */
    val module: LazyDependency = LazyDependency(DependencyKey("", DiProvider::class.java), this)
}
