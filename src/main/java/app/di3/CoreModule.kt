/*
 * Supplies CoreService through a factory definition added to this module's container when the
 * object initializes; each resolution runs createService, which builds a new CoreServiceImpl. A
 * lazy handle keyed by the same type is exposed alongside.
 */
package app.di3

import app.dependency.DependencyKey
import app.di.lazy.LazyDependency
import core.CoreService
import core.CoreServiceImpl
import di.BaseDependencyModule
import org.koin.core.qualifier.StringQualifier
import scope.CoreOverrideScope

object CoreModule : BaseDependencyModule() {

    init {
        // Registers CoreService as a Koin factory under the empty name
        val definition: CoreOverrideScope.() -> CoreService = { createService() }
        val container = this.container
        container.addDefinition("", CoreService::class.java) {
            factory(StringQualifier("")) { definition(container.dependencyResolver) }
        }
    }

    /**
     * Declared after the init block, so the definition this key matches is already in the
     * container when the handle is built.
     */
    val moduleWrapper = LazyDependency(DependencyKey("", CoreService::class.java), this)

    private fun createService(): CoreService = CoreServiceImpl()
}
