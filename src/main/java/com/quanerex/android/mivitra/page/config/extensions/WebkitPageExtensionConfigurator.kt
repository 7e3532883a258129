/*
 * Subclasses supply a UrlPattern and a prebuilt WebkitPageConfig, and configure registers a page
 * setup for that pattern with WebkitConfigManager. The setup it receives then gets the builder's
 * interceptors and solmeVio values copied in.
 */
package com.quanerex.android.mivitra.page.config.extensions

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import app.configuration.ConfigurableDefaults
import app.webkit4.UrlPattern
import app.webkit4.WebkitConfigManager
import app.webkit4.WebkitPageConfig

/**
 * Configurator of the Webkit page setup.
 * Use it to register your custom local interceptors and native actions.
 */
abstract class WebkitPageExtensionConfigurator : Configurable {

    companion object {
        private fun configurePageSetup(
            configurator: WebkitPageExtensionConfigurator,
            pageSetup: WebkitPageConfig
        ) {
            // getPageSetupBuilder is called once per copied field, so both values come from the
            // same object only if the implementation returns one shared instance.
            pageSetup.interceptors = configurator.getPageSetupBuilder().interceptors
            pageSetup.solmeVio = configurator.getPageSetupBuilder().solmeVio
        }
    }

    abstract fun getPageSetupBuilder(): WebkitPageConfig

    /**
     * The returned pattern is the argument that configure passes to pageSetup.
     */
    abstract fun getPageInterceptors(): UrlPattern

    override fun getPriority() = ConfigurableDefaults.defaultPriority(this)

    override fun configure(context: Context) {
        WebkitConfigManager.pageSetup(getPageInterceptors()) {
            configurePageSetup(this@WebkitPageExtensionConfigurator, this)
        }
    }
}
