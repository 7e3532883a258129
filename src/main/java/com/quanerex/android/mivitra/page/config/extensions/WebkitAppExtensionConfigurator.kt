/*
 * Subclasses supply global interceptors and an extension list, and configure copies both into the
 * app setup held by WebkitConfigManager and then logs them. The private companion helper does the
 * copying inside the appSetup block, where the block's receiver is the WebkitAppConfig being
 * filled.
 */
package com.quanerex.android.mivitra.page.config.extensions

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import app.configuration.ConfigurableDefaults
import app.webkit.logging2.WebkitExtensionLogger
import app.webkit4.PageInterceptors
import app.webkit4.WebkitAppConfig
import app.webkit4.WebkitConfigManager

/**
 * Configurator of the Webkit app setup.
 * Use it to register your custom global interceptors and native actions.
 */
abstract class WebkitAppExtensionConfigurator : Configurable {

    companion object {
        private fun configureAppSetup(
            configurator: WebkitAppExtensionConfigurator,
            appSetup: WebkitAppConfig
        ) {
            appSetup.interceptors = configurator.getAppSetupConfig()
            appSetup.solmeVio = configurator.getExtensions()
        }
    }

    abstract fun getAppSetupConfig(): PageInterceptors

    override fun getPriority(): Int = ConfigurableDefaults.defaultPriority(this)

    abstract fun getExtensions(): List<Any>

    override fun configure(context: Context) {
        // Here this@WebkitAppExtensionConfigurator is the configurator, while the bare this is the
        // WebkitAppConfig receiver of the block.
        WebkitConfigManager.appSetup { configureAppSetup(this@WebkitAppExtensionConfigurator, this) }
        // Both getters are called again for logging, so implementations that build new objects on
        // each call log different instances from those stored.
        WebkitExtensionLogger.logConfiguredExtensions(getExtensions(), getAppSetupConfig())
    }
}
