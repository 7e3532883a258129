package com.quanerex.android.mivitra.core

import com.quanerex.android.mivitra.core.config.webview.WebkitWebViewKeyboardType
import app.webkit.config2.WebKitCoreConfigBuilder
import kotlinx.coroutines.CompletableDeferred

/**
 * WebViewCommand is a sealed interface that represents the commands that can be sent to the WebView.
 * It is used to encapsulate the actions that can be performed on the WebView component.
 */
internal sealed interface WebViewCommand {

    /**
     * Commands with a free-form name and payload, for actions that have no dedicated subtype of
     * their own.
     */
    abstract class BaseWebViewCommand: WebViewCommand {
        abstract val name: String
        abstract val payload: Any?
    }

    data class AddScrollListener(val listener: (Int?) -> Unit): WebViewCommand

    data class AddJavascriptInterface(val javascriptInterface: Any, val interfaceName: String): WebViewCommand

    data object EnablePrefetchMode : WebViewCommand

    data class ExecuteJavascriptMethod(val method: String, val args: Any?): WebViewCommand

    data class ExecuteStartupActions(val requests: List<*>): WebViewCommand

    data class ExtendSetup(val builder: WebKitCoreConfigBuilder.() -> Unit): WebViewCommand

    data object Finish: WebViewCommand

    /**
     * Both flags travel together so a single command can resize and lock scrolling at once.
     */
    data class FitToContentHeight(val resize: Boolean, val blockScrolling: Boolean): WebViewCommand

    /**
     * The receiver completes this deferred with the page title, which may be null; callers await
     * it for the result.
     */
    data class GetTitle(val result: CompletableDeferred<String?>): WebViewCommand

    data class Load(val url: String): WebViewCommand

    data class OpenKeyboard(val inputType: WebkitWebViewKeyboardType): WebViewCommand

    data object RemoveAllWebViewChangeScrollListeners: WebViewCommand

    data class SetBackgroundColor(val color: Int): WebViewCommand
}
