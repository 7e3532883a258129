package com.quanerex.android.share.core

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import di.BaseDependencyModule
import modules.DefinitionModuleBuilder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.scope.Scope
import overrides.CoreOverrideScope
import app.defaults.ResolutionContext
import qualifiers.Qualifier
import registry.QualifierFactory
import sharing.ShareApi
import sharing.ShareComponent
import kotlin.reflect.KClass

class ShareConfigurator : Configurable {
    /**
     * Registers [ShareManager] as the factory for [ShareApi].
     */
    override fun configure2(context: Context) {
        val factory: CoreOverrideScope.() -> ShareApi = { ShareManager() }
        val module: BaseDependencyModule = ShareComponent.dependencies.coreModule()
        // The empty name and the empty qualifier below go together; lookups must use the same pair
        // to reach this definition.
        module.addDefinition("", ShareApi::class.java) {
            val builder: DefinitionModuleBuilder = this
            val qualifier = Qualifier("")
            // Each resolution builds a new instance from the module's override scope
            val definition: Scope.(ResolutionContext) -> ShareApi = { factory(module.overrideScope()) }
            // Kind.Factory with no secondary types binds only to ShareApi itself, not to any
            // supertype.
            val beanDefinition = BeanDefinition(
                QualifierFactory.rootQualifier(),
                ShareApi::class,
                qualifier,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
            // The factory instance is registered on the builder and also returned, so the caller
            // can track it.
            val instanceFactory = FactoryInstanceFactory(beanDefinition)
            builder.registerInstance(instanceFactory)
            Pair(builder, instanceFactory)
        }
    }

    /**
     * Uses the default priority of [Configurable].
     * @return The priority of this Configurable.
     */
    override fun getPriority(): Int {
        // Delegates to the default so ordering stays unchanged if that default moves.
        return super.getPriority()
    }
}
