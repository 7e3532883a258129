/*
 * Fills a SetupBuilder from a ComponentConfigurator when invoked as a function. The client,
 * landing header interceptor and core options are copied straight across. User agent and
 * interceptor setup are passed as small function objects that call back into the same configurator
 * when the builder runs them. Each list setting is either left empty when isPrefetch is set, or
 * built by ListMerger.merge from component defaults and the configurator's config extensions.
 */
package com.quanerex.android.mivitra.component.startup

import actions.DefaultActions
import com.quanerex.android.mivitra.core.action.CommandExecuteListener
import lists.ListMerger
import setup.SetupBuilder

internal class ComponentConfiguratorConfigureLambda(private val configurator: ComponentConfigurator) :
    (SetupBuilder) -> Unit {

    // In prefetch mode every list is left empty.
    private val isPrefetch: Boolean = false

    override fun invoke(configBuilder: SetupBuilder) {
        // This is a function object, not a string, so the configurator's user agent is worked out
        // only when the builder calls it.
        configBuilder.userAgent = ComponentConfiguratorUserAgentLambda(configurator)
        configBuilder.client = configurator.client
        // The interceptor setup is also a function object, so configurator.interceptorConfig.setup
        // is looked up only when the builder runs it.
        configBuilder.interceptors = ComponentConfiguratorSetupLambda(configurator)

        configBuilder.actions = if (isPrefetch) listOf() else
            ListMerger.merge(DefaultActions.create(), configurator.config.actions, 2)
        configBuilder.handlers = if (isPrefetch) listOf() else configurator.config.extensions.handlers
        configBuilder.schemes = if (isPrefetch) listOf() else
            ListMerger.merge<String>(
                configurator.config.extensions.schemes,
                configurator.config.extensions.schemes,
                2
            )
        // The two listeners are cast together as List<CommandExecuteListener>, and the suppression
        // silences the unchecked-cast warning for that cast.
        @Suppress("UNCHECKED_CAST")
        configBuilder.commandExecuteListeners = if (isPrefetch) listOf() else ListMerger.merge(
            listOf(
                configurator.commandExecuteListener,
                configurator.extraInterceptors.commandListener
            ) as List<CommandExecuteListener>,
            configurator.config.extensions.commandExecuteListeners,
            2
        )
        configBuilder.listeners = if (isPrefetch) listOf() else ListMerger.merge(
            listOf(configurator.extraInterceptors.listener),
            configurator.config.extensions.listeners,
            2
        )
        // Observers come only from the config extensions: the second argument is null and the
        // third is 6, not the 2 used above.
        configBuilder.observers = if (isPrefetch) listOf() else ListMerger.merge(
            configurator.config.extensions.observers,
            null,
            6
        )

        configBuilder.landingHeaderInterceptor = configurator.landingHeaderInterceptor
        configBuilder.options = configurator.config.core.options
    }
}
