/*
 * Registers one Koin singleton of CommonsService under an empty qualifier and exposes it as a lazy
 * dependency with the same key. createCoreSingle builds the instance as a DefaultPolicy and
 * ignores the scope.
 */
package core.di

import app.dependency.DependencyKey
import di.BaseDependencyModule
import app.di.lazy.LazyDependency
import org.koin.core.qualifier.named
import policy.CommonsService
import policy.DefaultPolicy
import scope.CoreOverrideScope

/**
 * Core Koin module for dependency injection
 */
object CoreKoinModule : BaseDependencyModule() {

    val commonsService: LazyDependency

    init {
        val serviceClass = CommonsService::class.java
        val instanceFactory: (CoreOverrideScope) -> CommonsService = { scope -> createCoreSingle(scope) }
        val container = this.container
        // Registers CommonsService as a Koin singleton under an empty qualifier.
        container.addDefinition("", serviceClass) {
            single<CommonsService>(named("")) {
                // Koin runs this block only on the first request for the single, then reuses that
                // instance.
                instanceFactory(container.dependencyResolver)
            }
        }
        // The key uses the same empty name and class as the definition registered above.
        commonsService = LazyDependency(DependencyKey("", CommonsService::class.java), this)
    }

    private fun createCoreSingle(scope: CoreOverrideScope): CommonsService {
        return DefaultPolicy()
    }
}
