/*
 * Hosts the Bitmovin web player UI inside a WebView and relays player events to it as JavaScript
 * calls. The WebView is created, configured and added to the player view at construction, and
 * attachPlayer then loads the bundled HTML page with the CSS and JS locations in its query string.
 * Player and UI events are collected through listener maps and sent via fireEvent, or queued until
 * the page reports uiReady through the WebUiCallback methods. The page can call back into Kotlin
 * through the PlayerWebBridge registered as "Android". destroy undoes listeners, the bridge and
 * the WebView, after which JavaScript calls only produce warnings.
 */
package com.bitmovin.player.ui.web.ad

import android.content.Context
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.ui.UiConfig
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.internal.InternalEventEmitter
import com.bitmovin.player.core.internal.JsonConverter
import com.bitmovin.player.core.internal.ThreadingUtil
import com.bitmovin.player.ui.CustomMessageHandler
import com.bitmovin.player.ui.web.assets.ViewFactory
import com.bitmovin.player.ui.web.assets.WebUiFactoryHolder
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import java.util.Collections
import kotlin.reflect.KClass

/**
 * Object that encapsulates a Bitmovin Player UI displayed in a WebView. Do never attach it directly to the Views, but use the contained [WebView].
 * Implementations of the class are bound to a player instance and send events, execute commands, etc. to the WebView kept by the Object.
 *
 * @property removeFromPlayerView Callback to remove a view from the Bitmovin Player.
 */
internal class WebUiManager(
    context: Context,
    private val userInterfaceApi: UserInterfaceApi,
    private val uiEventEmitter: InternalEventEmitter,
    private val scopeProvider: ScopeProvider,
    private val removeFromPlayerView: (view: WebView) -> Unit,
    private val addToPlayerView: (view: WebView) -> Unit,
    private val mainHandler: Handler,
    private val focusOnLoad: Boolean,
) : WebUiCallback {

    private val appContext = context
    private var player: Player? = null
    private var jsInterface: PlayerWebBridge? = null
    private val webUiFactory: ViewFactory = WebUiFactoryHolder.factory

    /**
     * The view that displays the actual UI.
     */
    private var webView: WebView? = webUiFactory.createWebView(context)

    /**
     * Event class to handler lambda for player events; the same lambda instances are passed to
     * on() and later to off(), so they must stay in this map while registered.
     */
    private val eventHandlers  = HashMap<KClass<out Event>, (Event) -> Unit>()
    /**
     * Handlers for fullscreen and picture-in-picture events, registered on uiEventEmitter rather
     * than the player, so they survive attachPlayer and are only removed in destroy.
     */
    private val persistentHandlers  = HashMap<KClass<out Event>, (Event) -> Unit>()

    /**
     * FIFO of events waiting for the page to become ready; it is used as its own lock in both
     * queueOrFireEvent and flushPendingEvents.
     */
    private val pendingEvents: MutableList<Event> = Collections.synchronizedList(mutableListOf())
    private var uiReady = false

    /**
     * Last accepted asset locations; applyWebUiConfig keeps the previous value when a new one is
     * not a valid URL.
     */
    private var jsLocation: String = ""
    private var cssLocation: String = ""
    private var supplementalCssLocation: String = ""

    /**
     * Pixel insets reported by the page through setUiSizes, used by uiTop and uiBottom.
     */
    private var topInset = 0.0
    private var bottomInset = 0.0

    /**
     * Created with the current player, which is still null during construction; attachPlayer later
     * passes the real emitter through setEmitter.
     */
    private val uiBinding: AdControlsVisibilityController = webUiFactory.createUiVisibilityController(
        scopeProvider = scopeProvider,
        emitter = player,
        setVisibility = ::setInternalUiVisible
    )

    init {
        webView?.let { webView ->
            webView.background = null
            // Fully transparent ARGB, so the video underneath stays visible through the page.
            webView.setBackgroundColor(0x00000000)
            webView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            if (EnvironmentUtil.isDebuggable()) {
                WebView.setWebContentsDebuggingEnabled(true)
            }

            addToPlayerView(webView)
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.settings.allowFileAccess = true

            if (focusOnLoad) {
                webView.requestFocus()
            }
        }

        // The maps must be filled before they are registered; addPlayerListeners only runs later,
        // when a player is attached.
        initListeners()
        addPersistentListeners()
    }

    /**
     * Called from the bridge, possibly off the main thread; the exception is thrown inside the
     * block posted to mainHandler.
     */
    override fun onUiManagerInitializationError(error: String) {
        ThreadingUtil.runOnMainThread(mainHandler) {
            throwInitError(error)
        }
    }

    override fun onUnsupportedUiVersionDetected() {
        ThreadingUtil.runOnMainThread(mainHandler) {
            throwUnsupportedUi()
        }
    }

    val uiBottom: Double
        get() {
            // Without a WebView, for example after destroy, both edges report 0.0.
            val webView = webView ?: return 0.0

            // Bottom edge of the usable area, e.g. top 0, height 1080 and bottomInset 120 give
            // 960.0.
            return webView.top + webView.height - bottomInset
        }

    val uiTop: Double
        get() {
            val webView = webView ?: return 0.0

            return webView.top + topInset
        }

    val isUiVisible: Boolean
        get() {
            val webView = webView ?: return false

            return webView.visibility == View.VISIBLE
        }

    fun requestUiSizes() {
        // Asks the page to report its insets; the answer arrives asynchronously through
        // setUiSizes.
        evaluateJs("requestUiSizes();")
    }
    override fun setUiSizes(top: Double, bottom: Double) {
        topInset = top
        bottomInset = bottom
    }

    override fun uiReady() {
        uiReady = true
        // Flushing before requesting sizes sends queued events ahead of any new JavaScript call
        // from this method.
        flushPendingEvents()

        requestUiSizes()
    }

    fun attachPlayer(player: Player?, uiConfig: UiConfig.WebUi) {
        // Attaching the same player again neither reloads the page nor applies the new uiConfig.
        if (this.player == player) {
            return
        }
        // Must run while this.player still holds the old player, because removal goes through that
        // reference.
        removePlayerListeners()
        this.player = player
        // The page is reloaded below, so events wait until it reports ready again.
        uiReady = false

        uiBinding.setEmitter(player)
        if (player != null) {
            addPlayerListeners()
            if (player.isCasting) {
                val castDeviceName = CastContext.getSharedInstance(appContext)
                    .sessionManager.currentCastSession?.castDevice?.friendlyName
                    ?: "remote device"
                // Casting that started before attach would otherwise go unseen, since the listener
                // was not registered then; it is queued because uiReady was just reset.
                queueOrFireEvent(PlayerEvent.CastStarted(castDeviceName))
            }
        }
        applyWebUiConfig(uiConfig)
    }

    fun setUiInteractive(interactive: Boolean) {
        uiBinding.setPlaybackActive(interactive)
    }

    /**
     * Drains the queue in arrival order while holding the lock, so queueOrFireEvent cannot slip a
     * newer event in between.
     */
    private fun flushPendingEvents() {
        if (!uiReady) {
            return
        }

        synchronized(pendingEvents) {
            while (pendingEvents.size > 0) {
                val event = pendingEvents.removeAt(0)
                fireEventToWeb(event)
            }
        }
    }

    private fun applyWebUiConfig(ui: UiConfig.WebUi) {
        ui.cssLocation.takeIf { WebUiUtil.isValidUrl(it) }
            ?.let { cssLocation = it }

        ui.supplementalCssLocation.takeIf { WebUiUtil.isValidUrl(it) }
            ?.let { supplementalCssLocation = it }

        ui.jsLocation.takeIf { WebUiUtil.isValidUrl(it) }
            ?.let { jsLocation = it }

        // Encoded locations, e.g. "ui.min.css" becomes "ui%2Emin%2Ecss", keep dots and separators
        // from breaking the query string.
        webView?.let { webView ->
            val queryUiCss = "?uicss=${WebUiUtil.encodeUrl(cssLocation)}"
            val queryUiJs = "&uijs=${WebUiUtil.encodeUrl(jsLocation)}"
            val querySupplementalUiCss = "&supplementaluicss=${WebUiUtil.encodeUrl(supplementalCssLocation)}"
            val uiUrl = "file:///android_asset/player-ui.html$queryUiCss$queryUiJs$querySupplementalUiCss"

            // The bridge is registered before loadUrl because a WebView exposes a newly added
            // JavaScript interface only to pages loaded afterwards.
            setJsInterface(webView, createJsInterface(ui), "Android")
            ThreadingUtil.runOnMainThread(mainHandler) {
                webView.loadUrl(uiUrl)
            }
        }
    }

    private fun createJsInterface(uiConfig: UiConfig.WebUi): PlayerWebBridge? {
        // Returns null when no player is attached; setJsInterface then removes the "Android"
        // interface and disposes the old bridge.
        return player?.let {
            PlayerWebBridge(
                player = it,
                userInterfaceApi = userInterfaceApi,
                callback = this,
                emitter = it,
                scopeProvider = scopeProvider,
                adStateTracker = AdStateTracker(it),
                uiConfig = uiConfig
            )
        }
    }

    fun destroy() {
        removePlayerListeners()
        removePersistentListeners()

        // Any later events are queued instead of being sent to a WebView that is going away.
        uiReady = false

        uiBinding.dispose()

        webView?.let {
            removeFromPlayerView(it)
            it.destroy()
            // Clearing the reference makes the getters return defaults and evaluateJs emit a
            // warning.
            webView = null
        }

        jsInterface?.dispose()
        jsInterface = null

        jsLocation = ""
        cssLocation = ""
        supplementalCssLocation = ""
    }

    private fun evaluateJs(js: String) {
        ThreadingUtil.runOnMainThread(mainHandler) {
            // Read inside the posted block, so a destroy that runs before this block executes is
            // also caught.
            val webView = webView
            if (webView == null) {
                uiEventEmitter.emit(
                    PlayerEvent.Warning(
                        code = PlayerWarningCode.General,
                        message = "Call could not be relayed to Web UI. No WebView available."
                    )
                )
            } else {
                webView.evaluateJavascript(js, null)
            }
        }
    }

    /**
     * Replaces any handler registered as "BMPCustomMessageHandler"; a null handler or one without
     * an interface only removes the old one.
     */
    fun setCustomMessageHandler(handler: CustomMessageHandler?) {
        webView?.let { webView ->
            setJsInterface(
                webView,
                handler?.javascriptInterface,
                "BMPCustomMessageHandler"
            )
            if (handler?.javascriptInterface == null) {
                return
            }
            handler.setWebView(webView)
        }
    }

    private suspend fun setInternalUiVisible(visible: Boolean) {
        withContext(Dispatchers.Main) {
            // GONE also removes the view from layout, and isUiVisible reports false until it is
            // shown again.
            webView?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun queueOrFireEvent(e: Event) {
        synchronized(pendingEvents) {
            // An event goes out directly only when the page is ready and nothing is waiting, so it
            // can never overtake queued events.
            if (uiReady && pendingEvents.size <= 0) {
                fireEventToWeb(e)
            } else {
                pendingEvents.add(e)
            }
        }
    }

    private fun fireEventToWeb(e: Event) {
        val serializedEvent = JsonConverter.getWebUi()
            .encodeToString(e)

        // Produces e.g. fireEvent('onPaused', '<URI-encoded JSON>');, with both arguments quoted
        // for a JavaScript string literal.
        val jsCall = "fireEvent(${WebUiUtil.quoteJsString(
            WebUiUtil.getEventHandlerName(e))}, ${WebUiUtil.quoteJsString(
            WebUiUtil.encodeUrl(serializedEvent)
        )});"

        evaluateJs(jsCall)
    }

    private fun setJsInterface(webview: WebView, iface: Any?, name: String) {
        webview.removeJavascriptInterface(name)

        // A null iface also passes this check, so unsetting "Android" disposes the current bridge
        // as well.
        if (iface is PlayerWebBridge?  && name == "Android") {
            jsInterface?.dispose()
            jsInterface = iface
        }

        if (iface != null) {
            webview.addJavascriptInterface(iface, name)
        }
    }

    fun setPlayerUiEnabled(isEnabled: Boolean) {
        uiBinding.setAdPlaying(isEnabled)
    }

    private fun registerListeners(eventHandlerMap: MutableMap<KClass<out Event>,
            (Event) -> Unit>, list: List<KClass<out Event>>) {
        // Each class gets its own lambda instance, which is what off() must receive to unregister
        // it.
        list.forEach { eventHandlerMap[it] = { event -> queueOrFireEvent(event) } }
    }

    private fun addPlayerListeners() {
        player?.let {
            eventHandlers.forEach { (eventClass, eventFun) ->
                it.on(eventClass, eventFun)
            }
        }
    }


    private fun initListeners() {
        eventHandlers.clear()

        registerListeners(eventHandlers, WebUiUtil.playbackEventTypes)

        // Fills in a fallback device name so the page always has a name to show; the rebuilt event
        // keeps the original timestamp.
        eventHandlers[PlayerEvent.CastStarted::class] = { originalEvent ->
            val event = originalEvent as PlayerEvent.CastStarted
            val castStartedEvent = if (event.deviceName == null) {
                PlayerEvent.CastStarted("remote device").apply {
                    timestamp = originalEvent.timestamp
                }
            } else {
                event
            }
            queueOrFireEvent(castStartedEvent)
            // Send a Ready event as well
            queueOrFireEvent(PlayerEvent.Ready())
        }

        eventHandlers[PlayerEvent.CastStopped::class] = {
            queueOrFireEvent(it)
            // Send a Ready event as well
            queueOrFireEvent(PlayerEvent.Ready())
        }

        // Set a fallback device name if it's null
        eventHandlers[PlayerEvent.CastWaitingForDevice::class] = { originalEvent ->
            val event = originalEvent as PlayerEvent.CastWaitingForDevice
            val castWaitingForDeviceEvent = if (event.castPayload.deviceName == null) {
                event.copy(
                    castPayload = event.castPayload.copy(
                        deviceName = "remote device"
                    )
                ).apply {
                    timestamp = originalEvent.timestamp
                }
            } else {
                event
            }
            queueOrFireEvent(castWaitingForDeviceEvent)
        }

        persistentHandlers.clear()
        registerListeners(persistentHandlers, WebUiUtil.fullscreenEventTypes)
    }

    private fun removePlayerListeners() {
        player?.let {
            eventHandlers.forEach { (eventClass, eventFun) ->
                it.off(eventClass, eventFun)
            }
        }
    }

    private fun addPersistentListeners() {
        persistentHandlers.forEach { (eventClass, eventFun) ->
            uiEventEmitter.on(eventClass, eventFun)
        }
    }

    private fun removePersistentListeners() {
        persistentHandlers.forEach { (eventClass, eventFun) ->
            uiEventEmitter.off(eventClass, eventFun)
        }
    }

    companion object {
        /**
         * Both helpers return Nothing, so callers need no value after them.
         */
        private fun throwInitError(error: String): Nothing {
            throw IllegalStateException("Initializing the Bitmovin Player UI failed. $error")
        }

        private fun throwUnsupportedUi() : Nothing {
            error("Unsupported Bitmovin Player UI used. Please use any Bitmovin Player UI 3.x.")
        }
    }
}
