package scope

import app.dependency.DependencyKey

/**
 * Resolves a module's definitions by qualifier and class (its registry's view for definitions).
 */
interface CoreOverrideScope {
    fun <T : Any> resolve(dependencyKey: DependencyKey): T

    fun <T : Any> resolveNullable(dependencyKey: DependencyKey): T?
}
