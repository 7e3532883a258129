/*
 * Layers optional overrides onto a WebKitCoreConfig, starting either from built-in defaults in
 * build or from an existing config in merge. Both paths call the same private helper for each
 * field. Scalar fields take the builder's value when it is non-null and otherwise the given
 * default, while list fields append the builder's items after the given ones. The interceptor
 * transform runs against a fresh InterceptorsBuilder, whose lists are then appended onto the given
 * Interceptors. Merging changes the lists and Interceptors of the config passed in rather than
 * copying them.
 */
package app.webkit.config2

import app.web.intercept.AppInfoListener
import app.web.intercept.Closeable2
import app.web.intercept.ImageHandler
import app.web.intercept.Interceptors
import app.web.intercept.MessageSender
import app.web.intercept.Processor
import app.web.intercept.RequestHandler
import app.web.intercept.ResourceInterceptor
import app.web.intercept.UrlInterceptor
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.config.webview.FileChooserLauncher
import com.quanerex.android.mivitra.core.config.webview.WebViewConfig
import com.quanerex.android.mivitra.core.utils.WebkitExecutionContext
import utils.addAllIfNotEmpty

/**
 * A lambda with InterceptorsBuilder as receiver, so callers assign its list properties directly;
 * it runs once per build or merge call.
 */
internal typealias InterceptorsTransform = WebKitCoreConfigBuilder.InterceptorsBuilder.() -> Unit

/**
 * Every property defaults to null, which keeps the base value; each build or merge reads the
 * properties as they are at that moment, so the builder can be changed and reused.
 */
internal class WebKitCoreConfigBuilder(
    var userAgentTransform: ((String) -> String)? = null,
    var interceptorsTransform: InterceptorsTransform? = null,
    var isFileAccessAllowed: Boolean? = null,
    var isWideViewPortEnabled: Boolean? = null,
    var webKitNativeApi: WebKitActionContext? = null,
    var solmeVio: List<Any>? = null,
    var startupExecuteListeners: List<Any>? = null,
    var commandExecuteListeners: List<Any>? = null,
    var fileChooserLauncher: FileChooserLauncher? = null,
    var javascriptConsoleLogger: WebViewConfig? = null,
    var commandResultListeners: List<Any>? = null,
    var commandFailedListeners: List<Any>? = null,
    var startupFailedListeners: List<Any>? = null,
    var executionContext: WebkitExecutionContext? = null,
) {

    /**
     * A new InterceptorsBuilder per call stops lists set by an earlier transform from leaking into
     * this one; with no transform its lists stay empty and the same defaults object comes back
     * unchanged.
     */
    private fun applyInterceptors(defaultInterceptors: Interceptors) : Interceptors {
        val builder = InterceptorsBuilder()
        interceptorsTransform?.invoke(builder)
        return builder.applyTo(defaultInterceptors)
    }

    // Appends to and returns the given list itself. A null solmeVio leaves it unchanged.
    private fun addSolmeVio(bridgedNativeApiObjects: MutableList<Any>): MutableList<Any> {
        solmeVio?.let { bridgedNativeApiObjects.addAllIfNotEmpty(it) }
        return bridgedNativeApiObjects
    }

    /**
     * Only null falls through, so a builder value of false overrides a base of true and yields
     * false.
     */
    private fun resolveFileAccessAllowed(defaultFileAccessAllowed: Boolean): Boolean {
        return isFileAccessAllowed ?: defaultFileAccessAllowed
    }

    private fun resolveWideViewPortEnabled(defaultIsWideViewPortEnabled: Boolean?): Boolean? {
        return isWideViewPortEnabled ?: defaultIsWideViewPortEnabled
    }

    private fun resolveWebKitNativeApi(defaultWebKitNativeApi: WebKitActionContext): WebKitActionContext {
        return webKitNativeApi ?: defaultWebKitNativeApi
    }

    /**
     * The add helpers below share one pattern: the builder's items go after the given list's
     * items, the given list object is returned, and a null builder list appends nothing. Calling
     * merge twice with the same config therefore appends the builder's items to its lists twice.
     */
    private fun addCommandExecuteListeners(commandExecuteListeners: MutableList<Any>): MutableList<Any> {
        this.commandExecuteListeners?.let { commandExecuteListeners.addAll(it) }
        return commandExecuteListeners
    }

    private fun addCommandFailedListeners(commandFailedListeners: MutableList<Any>): MutableList<Any> {
        this.commandFailedListeners?.let { commandFailedListeners.addAll(it) }
        return commandFailedListeners
    }

    private fun addCommandResultListeners(jsResultListeners: MutableList<Any>): MutableList<Any> {
        this.commandResultListeners?.let { jsResultListeners.addAll(it) }
        return jsResultListeners
    }

    private fun addStartupExecuteListeners(startupExecuteListeners: MutableList<Any>): MutableList<Any> {
        this.startupExecuteListeners?.let { startupExecuteListeners.addAll(it) }
        return startupExecuteListeners
    }

    private fun addStartupFailedListeners(startupFailedListeners: MutableList<Any>): MutableList<Any> {
        this.startupFailedListeners?.let { startupFailedListeners.addAll(it) }
        return startupFailedListeners
    }

    private fun resolveJavascriptConsoleLogger(defaultValue : WebViewConfig?): WebViewConfig? {
        // The builder's own javascriptConsoleLogger is not applied; the given value is kept.
        return defaultValue
    }

    /**
     * The transform receives the base agent and its result replaces it, e.g. { it + " Extra" } on
     * "Base" gives "Base Extra"; the elvis only applies when no transform is set, since the
     * transform returns a non-null String.
     */
    private fun resolveUserAgent(defaultUserAgent : String, ): String {
        return this.userAgentTransform?.invoke(defaultUserAgent) ?: defaultUserAgent
    }

    private fun resolveFileChooserLauncher(defaultValue: FileChooserLauncher?): FileChooserLauncher? {
        return fileChooserLauncher ?: defaultValue
    }

    private fun resolveExecutionContext(defaultValue: WebkitExecutionContext?): WebkitExecutionContext? {
        return executionContext ?: defaultValue
    }

    /**
     * The returned config holds the same list and Interceptors objects as the argument, now with
     * the builder's entries appended, so later changes made through either config are seen by
     * both.
     */
    fun merge(config: WebKitCoreConfig): WebKitCoreConfig {
        return WebKitCoreConfig(
            userAgent = resolveUserAgent(config.userAgent),
            interceptors = applyInterceptors(config.interceptors),
            isFileAccessAllowed = resolveFileAccessAllowed(config.isFileAccessAllowed),
            isWideViewPortEnabled = resolveWideViewPortEnabled(config.isWideViewPortEnabled),
            webKitNativeApi = resolveWebKitNativeApi(config.webKitNativeApi),
            solmeVio = addSolmeVio(config.solmeVio),
            startupExecuteListener = addStartupExecuteListeners(config.startupExecuteListener),
            commandExecuteListener = addCommandExecuteListeners(config.commandExecuteListener),
            fileChooserLauncher = resolveFileChooserLauncher(config.fileChooserLauncher),
            javascriptConsoleLogger = resolveJavascriptConsoleLogger(config.javascriptConsoleLogger),
            commandResultListeners = addCommandResultListeners(config.commandResultListeners),
            commandFailedListeners = addCommandFailedListeners(config.commandFailedListeners),
            startupFailedListener = addStartupFailedListeners(config.startupFailedListener),
            executionContext = resolveExecutionContext(config.executionContext),
        )
    }

    /**
     * Every list starts as a new empty MutableList, so the result shares no lists with other
     * configs. A null defaultUserAgent becomes an empty string before the transform sees it, file
     * access defaults to false, and WebKitActionContext(webKitView) is constructed even when
     * webKitNativeApi is set, because the argument is evaluated before the elvis.
     */
    fun build(
        webKitView: WebKitView? = null,
        defaultUserAgent : String? = null,
    ) : WebKitCoreConfig {
        return WebKitCoreConfig(
            userAgent = resolveUserAgent(defaultUserAgent ?: ""),
            interceptors = applyInterceptors(Interceptors()),
            isFileAccessAllowed = resolveFileAccessAllowed(false),
            isWideViewPortEnabled = resolveWideViewPortEnabled(null),
            webKitNativeApi = resolveWebKitNativeApi(WebKitActionContext(webKitView)),
            solmeVio = addSolmeVio(mutableListOf<Any>()),
            startupExecuteListener = addStartupExecuteListeners(mutableListOf<Any>()),
            commandExecuteListener = addCommandExecuteListeners(mutableListOf<Any>()),
            fileChooserLauncher = resolveFileChooserLauncher(null),
            javascriptConsoleLogger = resolveJavascriptConsoleLogger(null),
            commandResultListeners = addCommandResultListeners(mutableListOf<Any>()),
            commandFailedListeners = addCommandFailedListeners(mutableListOf<Any>()),
            startupFailedListener = addStartupFailedListeners(mutableListOf<Any>()),
            executionContext = resolveExecutionContext(null),
        )
    }

    /**
     * Collects the interceptors set inside an InterceptorsTransform; every list starts empty, so
     * categories left unset add nothing.
     */
    class InterceptorsBuilder(
        var resourceRequestInterceptors: List<Any> = emptyList(),
        var webviewNavigationInterceptors: List<ResourceInterceptor> = emptyList(),
        var navigationInterceptors: List<UrlInterceptor> = emptyList(),
        var loadStartedInterceptors: List<ImageHandler> = emptyList(),
        var loadFinishedInterceptors: List<MessageSender> = emptyList(),
        var beforeLoadUrlInterceptors: List<RequestHandler> = emptyList(),
        var errorInterceptors: List<Processor> = emptyList(),
        var onBridgeJsConnectedInterceptors: List<AppInfoListener> = emptyList(),
        var willDrawWebViewInterceptors: List<Closeable2> = emptyList(),
    ) {
        /**
         * Appends each category after the existing entries and returns the same Interceptors
         * instance. Two categories go to differently named targets: webviewNavigationInterceptors
         * into customInterceptors and willDrawWebViewInterceptors into extraInterceptors.
         */
        fun applyTo(defaultInterceptors: Interceptors): Interceptors {
            defaultInterceptors.resourceRequestInterceptors.addAll(resourceRequestInterceptors)
            defaultInterceptors.beforeLoadUrlInterceptors.addAll(beforeLoadUrlInterceptors)
            defaultInterceptors.customInterceptors.addAll(webviewNavigationInterceptors)
            defaultInterceptors.navigationInterceptors.addAll(navigationInterceptors)
            defaultInterceptors.loadStartedInterceptors.addAll(loadStartedInterceptors)
            defaultInterceptors.loadFinishedInterceptors.addAll(loadFinishedInterceptors)
            defaultInterceptors.errorInterceptors.addAll(errorInterceptors)
            defaultInterceptors.onBridgeJsConnectedInterceptors.addAll(onBridgeJsConnectedInterceptors)
            defaultInterceptors.extraInterceptors.addAll(willDrawWebViewInterceptors)
            return defaultInterceptors
        }
    }
}
