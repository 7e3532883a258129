/*
 * Supplies the webkit page setup with a single session header interceptor and no extensions, both
 * built once per instance.
 */
package com.quanerex.android.app_monitoring.setup.infra.instrumentation

import app.session4.SessionHeaderInterceptor
import app.webkit4.PageInterceptors
import com.quanerex.android.mivitra.page.config.extensions.WebkitAppExtensionConfigurator

internal class AppMonitoringWebkitExtensionConfigurator : WebkitAppExtensionConfigurator() {

    private val webkitConfig = PageInterceptors(
        headersInterceptors = listOf(SessionHeaderInterceptor.create()),
    )

    /**
     * List<Nothing> is assignable to any List<T>, so this fits whatever element type getExtensions
     * declares.
     */
    private val extensions = emptyList<Nothing>()

    override fun getAppSetupConfig() = webkitConfig
    override fun getExtensions() = extensions
}
