/*
 * Hosts a WebView inside a RelativeLayout and feeds every outside request through one ordered
 * command queue on the main thread. Public methods only emit WebViewCommand values into a shared
 * flow. A single collector started in init waits until setup has flipped webViewReady, then hands
 * each command to dispatchEvent. Setup creates the WebView, builds the config and action engine,
 * binds them into the dependency container and attaches the view. destroyWebView cancels the
 * shared job, which stops the collector and any emits still waiting, and drops the WebView
 * reference.
 */
package com.quanerex.android.mivitra.core

import android.content.Context
import android.util.AndroidRuntimeException
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.RelativeLayout
import com.quanerex.android.mivitra.core.action.NativeActionEngine
import com.quanerex.android.mivitra.core.action.NativeAction
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.clients.WebKitClient
import com.quanerex.android.mivitra.core.config.webview.WebViewConfigurator
import com.quanerex.android.mivitra.core.config.webview.WebkitCookieManager
import com.quanerex.android.mivitra.core.config.webview.WebkitWebViewKeyboardType
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.message.JsMessage
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import com.quanerex.android.mivitra.core.timeouts.OnBridgeConnectionTimeout
import com.quanerex.android.mivitra.utils.ThreadingHelper.runOnMainThread
import com.quanerex.android.mivitra.utils.UrlUtils2.parseUri
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import app.webkit.config2.WebKitCoreConfig
import app.webkit.config2.WebKitCoreConfigBuilder
import di2.InstanceRegistry
import di2.DependencyContainer
import app.weberror.WebkitErrorInfo
import app.web.intercept.Interceptors
import app.webkit.WebKitRequest
import webkitloading.WebKitLoadingFlags
import webkit.logging.WebkitLoadLogger
import com.quanerex.android.mivitra.core.di.coreModule
import app.webview.history.WebViewHistory
import java.net.URI
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Runs as its own coroutine scope, so every launch here is tied to the view's job. If WebView
 * creation fails, errors go to errorListener.
 */
class WebKitView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private val errorListener: WebErrorCallback? = null
) : RelativeLayout(context, attrs, defStyleAttr), CoroutineScope {

    companion object {
        /**
         * Compared with the exact runtime class name of a candidate interface, so subclasses or
         * other types are rejected.
         */
        private val JAVASCRIPT_INTERFACE_ALLOWLIST = listOf(
            "com.quanerex.android.melidata.MelidataWebAppInterface"
        )

        /**
         * Prefetch mode is applied through the queue, so JavaScript is turned off only once that
         * command is processed after setup.
         */
        fun createForPrefetch(context: Context): WebKitView = WebKitView(context).also { it.enablePrefetchMode() }
    }

    private val job = SupervisorJob()

    /**
     * The SupervisorJob keeps a failed child coroutine from cancelling the collector or other
     * launched emits; cancelling job ends all of them.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private var webView: WebView? = null
    internal var config: WebKitCoreConfig? = null
    private var actionEngine: NativeActionEngine? = null

    /**
     * Each delegate below reads di while the view is being built, so the container exists from
     * construction on. Each resolve runs on first access, and the !! throws if the container has
     * no binding for the type.
     */
    private val di: DependencyContainer by lazy { createDi() }
    private val webViewConfigurator: WebViewConfigurator by di.let { container -> lazy { container.resolve(WebViewConfigurator::class.java)!! } }
    private val javascriptChannel: WebKitJavascriptChannel by di.let { container -> lazy { container.resolve(WebKitJavascriptChannel::class.java)!! } }
    val navigationController: WebViewHistory by di.let { container -> lazy { container.resolve(WebViewHistory::class.java)!! } }
    private val scrollListeners: MutableSet<(Int?) -> Unit> = mutableSetOf()
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onScrollChanged() }
    val webApplicationInfo: WebApplicationInfo by di.let { container -> lazy { container.resolve(WebApplicationInfo::class.java)!! } }

    /**
     * Stays null until a WebView has been created; observeOriginalUserAgent suspends until then.
     */
    private val originalUserAgent = MutableStateFlow<String?>(null)

    /**
     * Gate for the command collector; set to true only at the end of configure.
     */
    private val webViewReady = MutableStateFlow(false)

    /**
     * Buffers up to 20 commands for the collector, which subscribes at once but processes them
     * only after setup; once 20 are buffered, emitters suspend.
     */
    private val events: MutableSharedFlow<WebViewCommand> = MutableSharedFlow(replay = 20, onBufferOverflow = BufferOverflow.SUSPEND)

    init {
        if (WebKitLoadingFlags.isAsyncStartupEnabled()) {
            // The async path defers initWebView to a later main-thread dispatch, so webView may still
            // be null when callers issue commands; they wait in events until webViewReady flips.
            launch { initWebView() }
        } else initWebView()

        // Receives failures that escape the collector's own try block and reports them to
        // errorListener instead of crashing.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, throwable: Throwable) {
                errorListener?.onError(throwable)
            }
        }

        launch(handler) {
            // Commands stay queued until the WebView setup has finished.
            events.onSubscription { webViewReady.first { it } }.collect { event ->
                try {
                    dispatchEvent(event)
                } catch (ex: CancellationException) {
                    // Rethrown so that cancelling job, for example in destroyWebView, really ends
                    // the collection loop.
                    throw ex
                } catch (ex: Exception) {
                    // A failing command is reported and skipped, and the queue goes on with the
                    // next one.
                    errorListener?.onError(ex)
                }
            }
        }
    }

    private var prefetchMode: Boolean = false

    fun getTitle(): String {
        return webView?.title.orEmpty()
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)

        launch {
            events.emit(WebViewCommand.SetBackgroundColor(color))
        }
    }

    private fun createDi(): DependencyContainer = DependencyContainer(
        coreModule,
    )

    private fun initWebView() {
        val onBridgeConnectionTimeout = OnBridgeConnectionTimeout(
            scope = this
        ) { dispatchBridgeConnectionTimeout() }

        // configure runs in finally, so setup completes and the queue opens even when WebView
        // creation throws. Later commands then see a null webView; a Load, for one, ends in
        // onMissingSystemWebViewError.
        try {
            WebkitLoadLogger.logStart()
            val view = WebView(context)
            originalUserAgent.value = view.settings.userAgentString
            webView = view
        } catch (ex: AndroidRuntimeException) {
            WebkitLoadLogger.logStartError("An exception was thrown when trying to initialize WebkitView.: ${ex.message ?: ex}")
            errorListener?.onError(ex)
        } finally {
            configure(onBridgeConnectionTimeout)
        }
    }

    private fun configure(timeout: OnBridgeConnectionTimeout) {
        // The same timeout object watches load start, load finish and the JS bridge connecting, so
        // it can react to each of those stages.
        val loadedConfig = WebKitCoreConfigBuilder(interceptorsTransform = {
            loadFinishedInterceptors = listOf(timeout)
            loadStartedInterceptors = listOf(timeout)
            onBridgeJsConnectedInterceptors = listOf(timeout)
        }).build(this)

        actionEngine = NativeActionEngine(
            api = loadedConfig.webKitNativeApi,
            scope = this
        ).apply {
            addSolmeVio(loadedConfig.solmeVio.asNativeActions())
        }
        config = loadedConfig

        // Must come after actionEngine and config are assigned, since bindViewDependencies
        // registers their current values. Bindings are in place before webViewConfigurator is
        // first resolved on the next line.
        di.configure {
            bindViewDependencies(this)
        }

        webViewConfigurator.configWebView(webView)
        // The collector runs on the main dispatcher, so queued commands start after this method
        // returns and the view has been added.
        webViewReady.value = true

        webView?.let(::addView)
    }

    private fun bindViewDependencies(module: InstanceRegistry): InstanceRegistry = module.apply {
        registerInstance(webView)

        registerRaw(CoroutineScope::class.java, this@WebKitView)
        registerRaw(NativeActionEngine::class.java, actionEngine)
        registerRaw(Interceptors::class.java, config?.interceptors)

        registerInstance(this@WebKitView)
        registerContext(this@WebKitView.context)
    }

    private fun enablePrefetchMode() {
        prefetchMode = true
        launch { events.emit(WebViewCommand.EnablePrefetchMode) }
    }

    fun fitToContentHeight(resize: Boolean, blockScrolling: Boolean) {
        launch {
            events.emit(WebViewCommand.FitToContentHeight(resize, blockScrolling))
        }
    }

    fun load(url: String) = launch {
        events.emit(WebViewCommand.Load(url))
    }

    fun openKeyboard(inputType: WebkitWebViewKeyboardType) {
        launch {
            events.emit(WebViewCommand.OpenKeyboard(inputType))
        }
    }

    fun addWebViewChangeScrollListener(listener: (Int?) -> Unit) {
        launch {
            events.emit(WebViewCommand.AddScrollListener(listener))
        }
    }

    fun removeAllWebViewChangeScrollListeners() {
        launch {
            events.emit(WebViewCommand.RemoveAllWebViewChangeScrollListeners)
        }
    }

    fun executeJavascriptMethod(method: String, args: Any?) {
        launch {
            events.emit(WebViewCommand.ExecuteJavascriptMethod(method, args))
        }
    }

    fun executeStartupActions(requests: List<NativeActionRequest>) = launch {
        events.emit(WebViewCommand.ExecuteStartupActions(requests))
    }

    fun finish() {
        val view = webView

        // With a live WebView the teardown happens at once. Without one, as during asynchronous
        // startup, Finish is queued and runs after setup.
        if (view != null) destroyWebView()
        else launch {
            events.emit(WebViewCommand.Finish)
        }
    }

    internal fun extendSetup(builder: WebKitCoreConfigBuilder.() -> Unit) {
        launch {
            events.emit(WebViewCommand.ExtendSetup(builder))
        }
    }

    private fun dispatchBridgeConnectionTimeout() {
        // Tells every bridge-connected interceptor it is ready, so the timeout path finishes the
        // same way a real bridge connection does.
        config?.interceptors?.onBridgeJsConnectedInterceptors?.forEach { it.onReady() }
    }

    /**
     * Passes the request through each before-load interceptor in order, each receiving the
     * previous result. If any returns something other than a WebKitRequest, the result is null and
     * the load is dropped. Missing config, interceptors or list yields the unmodified request.
     */
    private suspend fun interceptLoadUrl(url: String): WebKitRequest? {
        var newIntercept = WebKitRequest(url)

        val nextConfig = config ?: return newIntercept

        val chain = nextConfig.interceptors ?: return newIntercept

        val interceptors = chain.beforeLoadUrlInterceptors ?: return newIntercept

        interceptors.forEach { current ->
            newIntercept = current.handle(newIntercept) as? WebKitRequest ?: return null
        }

        return newIntercept
    }

    private suspend fun onMissingSystemWebViewError(url: String) {
        val nextConfig = config ?: return

        val chain = nextConfig.interceptors ?: return

        val listeners = chain.errorInterceptors ?: return

        // Each error interceptor gets an SdkError for the URL that could not be loaded.
        listeners.forEach { it.process(WebkitErrorInfo.SdkError(url)) }
    }

    private fun hasFragment(url: String?) = try {
        URI(url).fragment != null
    } catch (ex: Exception) {
        false
    }

    /**
     * Each branch completes before the collector takes the next command, which keeps commands in
     * the order they were emitted.
     */
    private suspend fun dispatchEvent(e: WebViewCommand) {
        when (e) {
            is WebViewCommand.FitToContentHeight -> applyHeightAndTouch(e)
            is WebViewCommand.Load -> handleLoad(e)
            is WebViewCommand.OpenKeyboard -> showKeyboard(e)
            is WebViewCommand.AddScrollListener -> addScrollListener(e)
            is WebViewCommand.RemoveAllWebViewChangeScrollListeners -> clearScrollListeners()
            is WebViewCommand.SetBackgroundColor -> applyBackgroundColor(e)
            is WebViewCommand.ExecuteJavascriptMethod -> handleJsMessage(e)
            is WebViewCommand.EnablePrefetchMode -> disableJavascript()
            is WebViewCommand.ExecuteStartupActions -> runStartupActions(e)
            is WebViewCommand.AddJavascriptInterface -> addJavascriptInterface(e)
            is WebViewCommand.GetTitle -> provideTitle(e)
            is WebViewCommand.ExtendSetup -> applyConfigBuilder(e)
            is WebViewCommand.Finish -> destroyWebView()
            is WebViewCommand.BaseWebViewCommand -> Unit
        }
    }

    private fun showKeyboard(e: WebViewCommand.OpenKeyboard) {
        val view = webView

        // The keyboard is shown only if the WebView actually took focus.
        if (view?.requestFocus() == true) getContext().getSystemService(InputMethodManager::class.java).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun addScrollListener(e: WebViewCommand.AddScrollListener) {
        // The tree observer listener is added only when the set is empty, so it is registered once
        // however many listeners are added.
        val shouldRegisterToTreeObserver = scrollListeners.isEmpty()

        if (shouldRegisterToTreeObserver) webView?.viewTreeObserver?.let { observer ->
            if (observer.isAlive) observer.addOnScrollChangedListener(scrollChangedListener)
        }

        scrollListeners += e.listener
    }

    private fun clearScrollListeners() {
        // Unregistering here lets the next addScrollListener register the observer listener again
        // from an empty set.
        webView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        scrollListeners.clear()
    }

    /**
     * Each listener gets the WebView's scrollY, or null once the WebView is gone.
     */
    private fun onScrollChanged() = scrollListeners.forEach { it.invoke(webView?.scrollY) }

    private fun applyBackgroundColor(e: WebViewCommand.SetBackgroundColor) = webView?.setBackgroundColor(e.color) ?: Unit

    /**
     * Scrolling stays enabled only when blockScrolling is false; for example blockScrolling = true
     * passes false.
     */
    private fun applyHeightAndTouch(e: WebViewCommand.FitToContentHeight) = webViewConfigurator.setHeightAndClickable(webView, e.resize, !e.blockScrolling)

    private fun handleJsMessage(e: WebViewCommand.ExecuteJavascriptMethod) {
        val message = JsMessage(method = e.method, args = e.args)

        // Launched separately, so the queue does not wait for the JavaScript call to finish before
        // the next command.
        launch {
            javascriptChannel.executeJavascriptMethod(message)
        }
    }

    private fun disableJavascript() {
        webView?.settings?.javaScriptEnabled = false

        // Besides disabling JavaScript, prefetch mode marks the resolved client, if any, for
        // destroy.
        di.resolve(WebKitClient::class.java)?.markForDestroy()
    }

    private suspend fun handleLoad(e: WebViewCommand.Load) {
        // A null result means an interceptor cancelled the load, so nothing is logged or loaded.
        val newIntercept = interceptLoadUrl(e.url) ?: return

        WebkitLoadLogger.logLoading(e.url)

        // The loaded URL comes from the intercepted request, while logging and the error path use
        // the original e.url.
        val newUrl = newIntercept.url.parseUri().toString()

        val view = webView

        if (view != null) {
            runOnMainThread {
                WebkitCookieManager.setAsyncCookie(newUrl)
                // With the flag on, loading the same URL that carries a fragment reloads the page
                // instead of calling loadUrl again.
                if (WebKitLoadingFlags.isFragmentReloadEnabled() && view.url == newUrl && hasFragment(newUrl)) {
                    view.reload()
                } else {
                    view.loadUrl(newUrl, newIntercept.headers)
                }
            }
        } else onMissingSystemWebViewError(e.url)
    }

    private fun provideTitle(e: WebViewCommand.GetTitle) {
        val title = webView?.title.orEmpty()

        // Completes the deferred that getTitleAsync is awaiting, with an empty string when no
        // WebView exists.
        e.result.complete(title)
    }

    private suspend fun runStartupActions(e: WebViewCommand.ExecuteStartupActions) {
        @Suppress("UNCHECKED_CAST")
        actionEngine?.executeStartup(e.requests as List<NativeActionRequest>)
    }

    private fun applyConfigBuilder(e: WebViewCommand.ExtendSetup) {
        val builder = WebKitCoreConfigBuilder()
        e.builder.invoke(builder)

        // Nothing changes without an existing config. Otherwise the new settings are applied to
        // the WebView and the engine gets the merged API and the builder's added actions.
        config?.let { current ->
            val newConfig = builder.merge(current)?.also { nextConfig ->
                webViewConfigurator.setWebViewSettings(webView, nextConfig)

                actionEngine?.setApi(nextConfig.webKitNativeApi)
                actionEngine?.addSolmeVio(builder.solmeVio.orEmpty().asNativeActions())
            }

            config = newConfig
        }
    }

    private fun destroyWebView() {
        // Cancelling first stops the collector, so no queued command touches the WebView during
        // teardown.
        job.cancel()

        actionEngine?.clearListeners()

        clearScrollListeners()

        val currentWebView = webView

        // The WebView is detached from this layout before it is stopped and destroyed.
        removeAllViews()

        currentWebView?.apply {
            stopLoading()
            removeAllViews()

            destroy()
        }

        // Clearing the reference makes later getters return an empty title and later commands find
        // no WebView.
        webView = null
    }

    private fun addJavascriptInterface(event: WebViewCommand.AddJavascriptInterface) {
        // Interfaces whose class is not in the allowlist are dropped without being added.
        event.javascriptInterface.takeIf { it::class.java.name in JAVASCRIPT_INTERFACE_ALLOWLIST }
            ?.let { webView?.addJavascriptInterface(it, event.interfaceName) }
    }

    suspend fun observeOriginalUserAgent(): String = originalUserAgent.filterNotNull().first()

    /**
     * Returns an empty string until a WebView has been created.
     */
    fun getOriginalUserAgent() = originalUserAgent.value.orEmpty()

    suspend fun getTitleAsync(): String {
        // Once the job is cancelled, no collector is left to complete the deferred, so the title
        // is read directly.
        if (!job.isActive) return webView?.title.orEmpty()
        val deferred = CompletableDeferred<String?>()
        // Going through the queue means the title is read only after setup and after every command
        // emitted before it.
        events.emit(WebViewCommand.GetTitle(deferred))
        return deferred.await().orEmpty()
    }
}

/** The config keeps the page's actions untyped; each is the engine's action for its context. */
@Suppress("UNCHECKED_CAST")
private fun List<Any>.asNativeActions(): List<NativeAction<WebKitActionContext>> =
    filterIsInstance<NativeAction<*>>() as List<NativeAction<WebKitActionContext>>
