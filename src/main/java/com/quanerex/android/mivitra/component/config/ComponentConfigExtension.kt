/*
 * Copies optional overrides onto a component setup when invoked with it, skipping each null
 * override so the setup keeps its current value. Interceptor lists, the native action API, page
 * callbacks and the execution context flow from the new values into the setup. Builder
 * interceptors are merged into the config's own list, which this call mutates, while the setup
 * receives only the builder's share.
 */
package com.quanerex.android.mivitra.component.config

import componentconfig.ComponentConfig
import componentlistener.ComponentListener
import componentproperties.ComponentSettings
import componentsetup.ComponentSetup
import consolelogger.ConsoleLogger
import interceptorsconfig.InterceptorsConfig
import nativeactionapi.ZendaRaActionApi

private class ComponentConfigExtension(
    private val newInterceptors: InterceptorsConfig?,
    private val newNativeActionApiBuilder: ((ZendaRaActionApi) -> ZendaRaActionApi)?,
    private val builder: WebkitComponentConfigBuilder,
    private val config: ComponentConfig,
    private val newComponentListener: ComponentListener?,
    private val newConsoleLogger: ConsoleLogger?,
    private val newProperties: ComponentSettings?,
    private val componentNativeActionApi: ZendaRaActionApi,
) : (ComponentSetup) -> Unit {

    override fun invoke(setup: ComponentSetup) {
        newInterceptors?.apply {
            // The lambda is stored, not run: when the setup later calls it, each list on the
            // lambda's receiver is replaced by the matching list of newInterceptors.
            setup.interceptorsApplier = {
                requestInterceptors = this@apply.requestInterceptors
                responseInterceptors = this@apply.responseInterceptors
                errorInterceptors = this@apply.errorInterceptors
                redirectInterceptors = this@apply.redirectInterceptors
                authInterceptors = this@apply.authInterceptors
                preInterceptors = this@apply.preInterceptors
                postInterceptors = this@apply.postInterceptors
                loggingInterceptors = this@apply.loggingInterceptors
            }
        }

        newNativeActionApiBuilder?.also {
            setup.nativeActionApi = it(componentNativeActionApi)
        }

        // Exact runtime classes are compared. For example, builder [A, B] and config [B2, C], with
        // B2 of B's class, leave [A].
        val filteredBuilderInterceptors = builder.interceptors.filter { builderInterceptor ->
            config.interceptors.none { it::class == builderInterceptor::class }
        }
        // The config becomes [A, B2, C], so where classes clash the config's own instance is kept.
        config.interceptors = filteredBuilderInterceptors.plus(config.interceptors)
        setup.interceptors = filteredBuilderInterceptors

        newComponentListener?.apply {
            setup.onPageStarted = onPageStarted
            setup.onPageFinished = onPageFinished
            setup.onError = onError
            setup.onReceivedTitle = onReceivedTitle
            setup.onProgress = onProgress
        }

        newConsoleLogger?.also {
            // The console logger is not applied to the setup
        }

        newProperties?.executionContext?.also {
            setup.executionContext = it
        }
    }
}
