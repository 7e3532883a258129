/*
 * Reacts to the bridge's web app info message by sending the native webkit and bridge versions to
 * the shared webview logger, then reporting a successful connection.
 */
package app.bridge2

import app.bridge.invoke.WebkitComponentLogger
import app.web.intercept.AppInfoListener
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import webkit.logging2.WebViewLogger

// Listens for the WebAppInfo message received from the bridge and logs it.
class BridgeConnectionLogger(
    private val loggerConfig: WebkitComponentLogger,
) : AppInfoListener {

    override fun onAppInfo(webApplicationInfo: WebApplicationInfo) {
        WebViewLogger.instance.logWebViewInfo(
            mapOf(
                "wk_native_version" to webApplicationInfo.webkitVersion,
                "bridge_version" to webApplicationInfo.bridgeVersion,
            )
        )
        // Skipped silently when no log sink is configured.
        loggerConfig.logSink?.info("Successfully connected with Bridge JS.")
    }

    companion object
}
