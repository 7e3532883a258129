/*
 * Extends the WebView chrome client to answer web permission prompts and file chooser requests.
 * Each permission request is mapped to recognised WebViewPermission values. Those values are
 * checked through the requester in a coroutine on a weakly held scope, and they are granted only
 * when the check passes. File chooser requests go to the launcher given to setLauncher, and the
 * files it selects are handed back to the WebView's callback.
 */
package com.quanerex.android.mivitra.core.clients

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.quanerex.android.mivitra.core.config.webview.FileChooserLauncher
import com.quanerex.android.mivitra.core.config.webview.WebViewConfig
import com.quanerex.android.mivitra.core.permissions.WebViewPermission
import app.web.permissions.WebPermissionRequester
import app.web.permissions.toPermissionNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class WebKitChromeClient(
    coroutineScope: CoroutineScope,
    private val webViewRequestPermission: WebPermissionRequester
) : WebChromeClient() {

    /**
     * Held weakly, so once the scope is collected no coroutine is launched and a permission
     * request is neither granted nor denied.
     */
    private val coroutineScopeRef = WeakReference(coroutineScope)

    private var fileChooserLauncher: FileChooserLauncher? = null

    private val coroutineScope get() = coroutineScopeRef.get()

    fun setLauncher(launcher: FileChooserLauncher?) {
        fileChooserLauncher = launcher
    }

    @Suppress("UNUSED_PARAMETER")
    fun setChooserConfig(config: WebViewConfig?) {}

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        coroutineScope?.launch { awaitPermission(request) }
    }

    private suspend fun awaitPermission(request: PermissionRequest?) {
        val webViewPermissions = request.toWebViewPermissions()
        // A null request or one with no recognised resources ends here without a grant or deny
        // call.
        if(webViewPermissions.isEmpty()) {
            return
        }
        val isGranted = webViewRequestPermission.ensurePermissions(webViewPermissions)
        // Only the recognised resources are granted, by their mapped-back names.
        if(isGranted) {
            request?.grant(webViewPermissions.toPermissionNames())
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val mode = FileChooserLauncher.toMode(fileChooserParams?.mode)
        val captureEnabled = fileChooserParams?.isCaptureEnabled ?: false
        fileChooserLauncher?.launch(
            mimeTypes = fileChooserParams?.acceptTypes?.filterNotNull() ?: emptyList(),
            mode = mode,
            captureEnabled = captureEnabled
        ) { files -> filePathCallback.deliverFiles(files) }

        // Returns true even when no launcher is set, and in that case the file path callback is
        // never invoked.
        return true
    }

    private fun PermissionRequest?.toWebViewPermissions(): List<WebViewPermission> =
        if (this == null) emptyList() else resources.toList().mapNotNull { WebViewPermission.fromResource(it) }

    private fun ValueCallback<Array<Uri>>?.deliverFiles(files: List<Uri>) {
        this?.onReceiveValue(files.toTypedArray())
    }
}
