/*
 * Adapts configurator.interceptorConfig.setup to the interceptor builder's callback type, reading
 * the configurator's current interceptorConfig on each call.
 */
package com.quanerex.android.mivitra.component.startup

import setup.SetupBuilder

internal class ComponentConfiguratorSetupLambda(private val configurator: ComponentConfigurator) :
    (SetupBuilder.InterceptorsBuilder) -> Unit {

    override fun invoke(interceptorsConfig: SetupBuilder.InterceptorsBuilder) {
        configurator.interceptorConfig.setup(interceptorsConfig)
    }
}
