/*
 * Collects optional per-component overrides and pushes them into a WebkitComponentConfig and a web
 * view core builder. applyToConfig copies each non-null override onto the config, merging
 * listeners and interceptors and replacing the other fields. It then registers a ChainedInvoker on
 * the view, carrying the builder's values, the config and the native API object. The companion's
 * applySetup writes those same values into a WebKitCoreConfigBuilder. It also records the
 * builder's native actions on the config, keeping only those whose class is not yet registered.
 */
package app.bridge.invoke

import app.callback.UnaryFunction
import app.component.listener.ComponentListener
import app.interceptor.ComponentInterceptors
import app.webkit.config.ComponentNavigationConfig
import app.webkit.config.ComponentProperties
import app.webkit.config2.WebKitCoreConfigBuilder
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.component.auth.AuthModeEnum
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.NativeAction
import com.quanerex.android.mivitra.core.action.api.WebKitNativeApi
import com.quanerex.android.mivitra.core.config.webview.WebViewConfig

/**
 * Every field defaults to null or empty, meaning "keep the config's value". isWebViewScrollLocked
 * is private, so it can only be set through the constructor.
 */
data class WebkitComponentConfigBuilder(
    var isAuthenticationRequired: AuthModeEnum? = null,
    var isDebugEnabled: Boolean? = null,
    var isLoadingSpinnerEnabled: Boolean? = null,
    var componentNavigationConfig: ComponentNavigationConfig? = null,
    var interceptors: ComponentInterceptors? = null,
    var nativeAction: List<NativeAction<*>> = emptyList(),
    var componentListener: ComponentListener? = null,
    @get:Deprecated("")
    @set:Deprecated("")
    var javascriptConsoleLogger: WebViewConfig? = null,
    var properties: ComponentProperties? = null,
    var webkitNativeApi: UnaryFunction<WebKitSolmeVio, WebKitSolmeVio>? = null,
    var fitToContentHeight: Boolean? = null,
    private var isWebViewScrollLocked: Boolean? = null
) {
    /**
     * Passes the builder's own nullable fields, not the merged config values, to the invoker. The
     * config is passed separately, already updated by applyToConfig.
     */
    private fun bindToView(
        view: WebKitView,
        config: WebkitComponentConfig,
        componentNativeAction: WebKitSolmeVio
    ) {
        view.extendSetup(
            ChainedInvoker(
                interceptors,
                webkitNativeApi,
                this,
                config,
                componentListener,
                javascriptConsoleLogger,
                properties,
                componentNativeAction
            )
        )
    }

    /**
     * Overrides are applied before binding, so the invoker gets a config that already reflects
     * them.
     */
    fun applyToConfig(
        config: WebkitComponentConfig,
        webKitView: WebKitView,
        componentNativeAction: WebKitSolmeVio
    ) {
        // A null override leaves the config field at whatever create or an earlier call set.
        isAuthenticationRequired?.let {
            config.isAuthenticationRequired = it
        }
        isDebugEnabled?.let {
            config.isDebugEnabled = it
        }
        isLoadingSpinnerEnabled?.let {
            config.isLoadingSpinnerEnabled = it
        }
        componentNavigationConfig?.let {
            config.componentNavigationConfig = it
        }
        properties?.let {
            config.properties = it
        }
        // Listeners and interceptors are combined with the existing ones through plus instead of
        // replacing them, unlike the scalar fields above.
        componentListener?.let {
            config.componentListener = config.componentListener.plus(it)
        }
        interceptors?.let {
            config.interceptors = config.interceptors.plus(it)
        }
        fitToContentHeight?.let {
            config.fitToContentHeight = it
        }
        isWebViewScrollLocked?.let {
            config.isWebViewScrollLocked = it
        }
        bindToView(webKitView, config, componentNativeAction)
    }

    /**
     * Filters the native actions to register by removing those whose class
     * is already registered, and adds the remaining ones to the config.
     *
     * @return The final list of actions to register
     */
    private fun removeDuplicateActions(config: WebkitComponentConfig): List<NativeAction<*>> {
        val filteredActions =
            ArrayList(nativeAction)
        // Duplicates are judged by runtime class only, checked against the config and not within
        // this list. If the config holds an action of class A and this list holds A and B, only B
        // is kept. Two B entries here would both survive.
        filteredActions.removeIf { registeredAction: NativeAction<*> ->
            config.nativeAction.any { alreadyRegisteredAction: NativeAction<*> ->
                alreadyRegisteredAction.javaClass == registeredAction.javaClass
            }
        }
        // Because this mutates the config, a second call with the same config and list returns an
        // empty list, since every class is then registered.
        config.nativeAction =
            config.nativeAction.plus(filteredActions)
        return filteredActions
    }

    companion object {
        /**
         * Forwards every argument unchanged to applySetup.
         */
        fun extendSetup(
            interceptors: ComponentInterceptors?,
            webkitNativeApi: UnaryFunction<WebKitSolmeVio, WebKitSolmeVio>?,
            builderConfig: WebkitComponentConfigBuilder,
            config: WebkitComponentConfig,
            componentListener: ComponentListener?,
            @Suppress("deprecation") coreBuilder: WebViewConfig?,
            properties: ComponentProperties?,
            componentNativeAction: WebKitSolmeVio,
            builder: WebKitCoreConfigBuilder
        ) {

            applySetup(
                interceptors,
                webkitNativeApi,
                builderConfig,
                config,
                componentListener,
                coreBuilder,
                properties,
                componentNativeAction,
                builder
            )
        }

        /**
         * Each block is applied only for a non-null input, except native actions. Those are always
         * filtered and set, so an empty action list still results in setSolmeVio with an empty
         * list.
         */
        fun applySetup(
            interceptors: ComponentInterceptors?,
            webkitNativeApi: UnaryFunction<WebKitSolmeVio, WebKitSolmeVio>?,
            builderConfig: WebkitComponentConfigBuilder,
            config: WebkitComponentConfig,
            componentListener: ComponentListener?,
            @Suppress("deprecation") coreBuilder: WebViewConfig?,
            properties: ComponentProperties?,
            componentNativeAction: WebKitSolmeVio,
            builder: WebKitCoreConfigBuilder,
        ) {
            // Interceptors
            if (interceptors != null) {
                // The transform runs against the builder's interceptors builder, copying each
                // interceptor list of this component into it.
                builder.setInterceptorsTransform {
                    applyInterceptorConfig(
                        interceptors,
                        it
                    )
                }
            }

            // Native API
            if (webkitNativeApi != null) {
                // The user function receives the component's native API object, and its return
                // value becomes the builder's native API.
                builder.setWebKitNativeApi(webkitNativeApi.invoke(componentNativeAction))
            }

            // Native actions
            val actionsToRegister =
                builderConfig.removeDuplicateActions(config) as List<NativeAction<WebKitNativeApi>>
            // Only actions whose class was not already on the config are handed to the core
            // builder. The filtering call also appends them to config.nativeAction.
            builder.setSolmeVio(actionsToRegister)

            // Listeners
            if (componentListener != null) {
                // All five listener groups are copied together whenever a listener object is
                // present.
                builder.setStartupExecuteListeners(componentListener.getStartUpExecuteListeners())
                builder.setStartupFailedListeners(componentListener.getStartUpFailedListeners())
                builder.setCommandExecuteListeners(componentListener.getCommandExecuteListeners())
                builder.setCommandResultListeners(componentListener.getCommandResultListeners())
                builder.setCommandFailedListeners(componentListener.getCommandFailedListeners())
            }
            // Javascript logger
            if (coreBuilder != null) {
                builder.setJavascriptConsoleLogger(coreBuilder)
            }
            // Properties
            if (properties != null) {
                // The execution context is set only when the properties carry a non-null
                // parentContextExecution.
                properties.parentContextExecution?.let { builder.setExecutionContext(it) }
            }
        }

        /**
         * Each interceptor list is passed through as is, with no filtering or merging.
         */
        fun applyInterceptorConfig(
            interceptorsConfig: ComponentInterceptors,
            builder: WebKitCoreConfigBuilder.InterceptorsBuilder
        ) {
            builder.setBeforeLoadUrlInterceptors(interceptorsConfig.beforeLoadUrlInterceptors)
            builder.setOnBridgeJsConnectedInterceptors(interceptorsConfig.onBridgeJsConnectedInterceptors)
            builder.setLoadStartedInterceptors(interceptorsConfig.loadStartedInterceptors)
            // The load finished and error setters receive the legacy interceptor lists.
            builder.setLoadFinishedInterceptors(interceptorsConfig.legacyLoadFinishedInterceptors)
            builder.setErrorInterceptors(interceptorsConfig.legacyErrorInterceptors)
            builder.setResourceRequestInterceptors(interceptorsConfig.resourceRequestInterceptors)
            // navigationInterceptors feed the web view navigation setter, while the legacy list
            // feeds the plain navigation setter. Swapping them would route interceptors to the
            // other hook.
            builder.setWebviewNavigationInterceptors(interceptorsConfig.navigationInterceptors)
            builder.setNavigationInterceptors(interceptorsConfig.legacyNavigationInterceptors)

            // WillDrawWebView
            builder.setWillDrawWebViewInterceptors(interceptorsConfig.willDrawWebViewInterceptors)
        }
    }
}
