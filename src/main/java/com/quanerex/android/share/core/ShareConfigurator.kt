/*
 * Registers ShareManager as the ShareApi implementation in CoreModule's container. configure
 * passes the container a lambda that runs with a Koin Module as receiver. That lambda builds a
 * factory-kind bean definition, indexes it on that module and returns the module paired with its
 * instance factory. The bean sits in the _root_ scope with an empty-string qualifier, matching the
 * key given to addDefinition, and declares no secondary types. Priority comes from
 * ConfigurableDefaults.
 */
package com.quanerex.android.share.core

import android.content.Context
import app.configuration.ConfigurableDefaults
import app.di3.CoreModule
import com.quanerex.android.configuration.manager.Configurable
import di.BaseDependencyModule
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import scope.CoreOverrideScope
import share.ShareApi
import kotlin.reflect.KClass

class ShareConfigurator : Configurable {
    /**
     * Registers [ShareManager] as the factory for [ShareApi].
     */
    @OptIn(KoinInternalApi::class)
    override fun configure(context: Context) {
        // The CoreOverrideScope receiver goes unused, because ShareManager is built with no
        // constructor arguments.
        val factory: CoreOverrideScope.() -> ShareApi = { ShareManager() }
        val module: BaseDependencyModule = CoreModule
        module.container.addDefinition("", ShareApi::class.java) {
            val builder: Module = this
            val qualifier = StringQualifier("")
            // Each resolution builds a new instance from the module's override scope
            val definition: Scope.(ParametersHolder) -> ShareApi = { factory(module.container.dependencyResolver) }
            val beanDefinition = BeanDefinition(
                StringQualifier("_root_"),
                ShareApi::class,
                qualifier,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
            val instanceFactory = FactoryInstanceFactory(beanDefinition)
            // Makes the instance factory resolvable on this module by its primary type, ShareApi.
            builder.indexPrimaryType(instanceFactory)
            Pair(builder, instanceFactory)
        }
    }

    /**
     * Uses the default priority of [Configurable].
     * @return The priority of this Configurable.
     */
    override fun getPriority(): Int {
        return ConfigurableDefaults.defaultPriority(this)
    }
}
