/*
 * Pushes the page-level app configuration into the shared component setup. A fresh
 * ComponentAppConfig is filled from appConfig and new page handler instances, then combined field
 * by field with WebkitComponentSetup.appConfig. appConfig is read only when
 * appSetupWebKitComponentAppConfig runs, so it must be assigned before that call.
 */
package com.quanerex.android.mivitra.page.config

import componentconfig.ComponentAppConfig
import componentsetup.WebkitComponentSetup
import webkitconfig.WebkitAppConfig
import webkitconfig.WebkitPageConfig

object WebkitPage {

    var appConfig = WebkitAppConfig()
    var pageConfigs = HashMap<WebkitPageMatcher, WebkitPageConfig>()

    @JvmStatic
    fun appSetupWebKitComponentAppConfig() {
        val builder: ComponentAppConfig.() -> Unit = {
            val config = appConfig
            identifier = config.identifier
            urlHandler = PageUrlHandler()
            headerProvider = PageHeaderProvider()
            cookieProvider = PageCookieProvider()
            trackingHandler = PageTrackingHandler()
            identifierProvider = config.identifierProvider
        }
        val newConfig = ComponentAppConfig()
        newConfig.builder()

        // Values set by the page take precedence over the current component configuration
        val currentConfig = WebkitComponentSetup.appConfig
        // Null page fields fall back to the current values. Extensions are the page list followed
        // by the current list. Interceptors come from merging the page's config into the current
        // one.
        WebkitComponentSetup.appConfig = ComponentAppConfig(
            newConfig.identifier ?: currentConfig.identifier,
            newConfig.urlHandler ?: currentConfig.urlHandler,
            newConfig.headerProvider ?: currentConfig.headerProvider,
            newConfig.trackingHandler ?: currentConfig.trackingHandler,
            newConfig.cookieProvider ?: currentConfig.cookieProvider,
            newConfig.extensions + currentConfig.extensions,
            currentConfig.interceptorsConfig.merge(newConfig.interceptorsConfig),
            newConfig.identifierProvider ?: currentConfig.identifierProvider
        )
    }
}
