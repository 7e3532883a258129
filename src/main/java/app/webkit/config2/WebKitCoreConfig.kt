/*
 * Carries the resolved WebView setup that WebKitCoreConfigBuilder produces through build or merge:
 * user agent, interceptors, native action context, listener lists, and an optional launcher,
 * logger and execution context.
 */
package app.webkit.config2

import app.web.intercept.Interceptors
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.config.webview.FileChooserLauncher
import com.quanerex.android.mivitra.core.config.webview.WebViewConfig
import com.quanerex.android.mivitra.core.utils.WebkitExecutionContext

/**
 * isWideViewPortEnabled is nullable, unlike isFileAccessAllowed, so it can stay unset through both
 * build and merge.
 */
data class WebKitCoreConfig(
    val userAgent: String,
    val isFileAccessAllowed: Boolean,
    val interceptors: Interceptors,
    val webKitNativeApi: WebKitActionContext,
    val solmeVio: MutableList<Any>,
    val startupExecuteListener: MutableList<Any>,
    val commandExecuteListener: MutableList<Any>,
    val fileChooserLauncher: FileChooserLauncher?,
    val javascriptConsoleLogger : WebViewConfig?,
    val isWideViewPortEnabled: Boolean?,
    val commandResultListeners: MutableList<Any>,
    val commandFailedListeners: MutableList<Any>,
    val startupFailedListener: MutableList<Any>,
    val executionContext: WebkitExecutionContext?,
)
