package app.webkit6

import app.bridge.invoke.WebkitComponentConfig
import app.zendara.TrackActionHandler
import app.webkit.config.WebkitComponentAppConfig
import app.webkit.solmevio.ZendaRaActions
import app.weakref.ContextDelegates
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.CommandExecuteListener
import com.quanerex.android.mivitra.core.action.CommandResultListener
import com.quanerex.android.mivitra.core.action.NativeAction
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.action.api.WebKitNativeApi
import com.quanerex.android.mivitra.core.config.webview.FileChooserLauncher
import logcommand.LogCommandListeners
import utils.mergeLists

/**
 * Configures the WebKit view's core settings for a component.
 *
 * This class is responsible for applying a variety of configurations to a
 * [WebKitView], including interceptors, native actions, and event listeners.
 *
 * The view is held through a weak reference.
 *
 * @property view The [WebKitView] to be configured.
 * @property config The [WebkitComponentConfig] containing component-specific configuration.
 * @property appConfig The [WebkitComponentAppConfig] with application-level settings.
 * @property componentInterceptorConfig Configuration for client-side interceptors.
 * @property nativeApi The native API context for WebKit actions.
 * @property componentLogListeners Listeners for component-level logging events.
 * @property meliDataExecuteListener Command execute listener for Melidata tracking.
 * @property fileChooserLauncher Launcher for handling file chooser intents from the WebView.
 */
internal class WebKitConfigurator(
    view: WebKitView?,
    private val config: WebkitComponentConfig,
    private val appConfig: WebkitComponentAppConfig,
    private val componentInterceptorConfig: ComponentInterceptorConfig,
    private val nativeApi: WebKitActionContext,
    private val componentLogListeners: LogCommandListeners,
    private val meliDataExecuteListener: TrackActionHandler,
    private val fileChooserLauncher: FileChooserLauncher
) {

    /** A weak reference to the view to prevent memory leaks. */
    private val viewDelegate = ContextDelegates.weakReference(view)

    /** The web view, accessed via the weak reference delegate. */
    private val webKitView: WebKitView? by viewDelegate

    /**
     * Applies or update all the configurations to the [WebKitView].
     *
     * Does nothing once the view is no longer referenced.
     */
    fun updateSetup(isErrorPage: Boolean) {

        // Setup runs only while the weakly held view is still alive; once it has been collected,
        // the whole block is skipped.
        webKitView?.extendSetup {
            // Builds the agent from the incoming one; with no provider set, the incoming agent is
            // kept.
            setUserAgentTransform { userAgent ->
                appConfig.userAgentProvider?.buildUserAgent(userAgent) ?: userAgent
            }
            setWebKitNativeApi(nativeApi)
            // The interceptor setup receives the same isErrorPage flag, so error pages also drop
            // their navigation interceptors.
            setInterceptorsTransform(componentInterceptorConfig.asConfigurator(isErrorPage))
            // Error pages get no native actions; other pages get the page defaults merged with the
            // component's own actions.
            setSolmeVio(if (isErrorPage) emptyList() else mergeLists(ZendaRaActions.getActions(), custom = config.solmeVio) as List<NativeAction<WebKitNativeApi>>)
            setStartupExecuteListeners(if (isErrorPage) emptyList() else config.componentListener.startupExecuteListeners)
            // Only the component's own startupFailedListeners are merged in.
            setStartupFailedListeners(if (isErrorPage) emptyList() else mergeLists(config.componentListener.startupFailedListeners))
            // The tracking and log execute listeners come before the component's own, unless this
            // is an error page.
            setCommandExecuteListeners(if (isErrorPage) emptyList() else mergeLists(
                        listOf(meliDataExecuteListener, componentLogListeners.executeListener) as List<CommandExecuteListener>,
                        custom = config.componentListener.commandExecuteListeners
                    )
            )
            setCommandResultListeners(if (isErrorPage) emptyList() else mergeLists(
                        listOf(componentLogListeners.resultListener) as List<CommandResultListener>,
                        custom = config.componentListener.commandResultListeners
                    )
            )
            // No built-in failed listeners exist, so only the component's own are merged in.
            setCommandFailedListeners(if (isErrorPage) emptyList() else mergeLists(config.componentListener.commandFailedListeners))
            // The file chooser launcher, native API and execution context are set even on error
            // pages.
            setFileChooserLauncher(fileChooserLauncher)
            // The configured console logger is read and applied.
            config.javascriptConsoleLogger
            setJavascriptConsoleLogger(config.javascriptConsoleLogger)
            setExecutionContext(config.properties.executionContext)
        }
    }
}
