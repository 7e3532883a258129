package app.di2

import app.dependency.DependencyKey
import app.di.lazy.LazyDependency
import app.fallback.DefaultCacheKeyResolver
import di.BaseDependencyModule
import org.koin.core.qualifier.StringQualifier
import scope.CoreOverrideScope

object CacheKeyModule : BaseDependencyModule() {

    init {
        val resolverFactory: (CoreOverrideScope) -> CacheKeyResolver = { DefaultCacheKeyResolver() }
        // Captured so the factory receives this container's scope when the singleton is first
        // created.
        val moduleContainer = container
        // Registers the resolver as a singleton built from the container's scope.
        moduleContainer.register("", CacheKeyResolver::class.java) {
            // The empty qualifier must match the empty name in the DependencyKey below, or the
            // lazy lookup will not find this registration.
            single(StringQualifier("")) { resolverFactory(moduleContainer.scope) }
        }
    }

    val module: LazyDependency<CacheKeyResolver> = LazyDependency(DependencyKey("", CacheKeyResolver::class.java), this)
}
