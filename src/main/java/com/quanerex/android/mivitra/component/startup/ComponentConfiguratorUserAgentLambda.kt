package com.quanerex.android.mivitra.component.startup

internal class ComponentConfiguratorUserAgentLambda(private val configurator: ComponentConfigurator) :
    (String) -> String {

    /**
     * The result is the custom builder applied to appConfig.originalUserAgent, or that original
     * value unchanged when the safe-call chain yields null.
     */
    override fun invoke(originalUserAgent: String): String =
        configurator.userAgentProvider.customUserAgent?.build(configurator.appConfig.originalUserAgent)
            ?: configurator.appConfig.originalUserAgent
}
