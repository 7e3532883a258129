package app.events4

import core.di.CoreKoinModule
import org.koin.core.qualifier.StringQualifier
import scope.CoreOverrideScope

/**
 * Replaces the core module's single of T; lookups of T then get the instance the definition builds.
 */
inline fun <reified T : Any> overrideCoreSingle(noinline definition: CoreOverrideScope.() -> T) =
    CoreKoinModule.overrideDefinition(T::class.java) {
        single(StringQualifier("")) { CoreKoinModule.container.dependencyResolver.definition() }
    }
