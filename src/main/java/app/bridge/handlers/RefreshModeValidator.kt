/*
 * Checks that the refresh_mode argument is "none" or "pull", and when it is, answers the callback
 * with success and then sends the mode to the host.
 */
package app.bridge.handlers

import app.webview.ResultCallback2 as ResultCallback
import app.webview.WebViewHost

class RefreshModeValidator : BridgeHandler {

    private var mode: String? = null

    /**
     * Stores any string value in mode before comparing, so mode can hold a rejected value; handle
     * sends it only after a true result.
     */
    private fun isValidArgs(args: Any?): Boolean {
        if (args is Map<*, *>) {
            return args[REFRESH_MODE]?.let { argMode ->
                if (argMode is String) {
                    mode = argMode
                    mode == NONE_MODE || mode == PULL_MODE
                } else {
                    false
                }
            } ?: return false
        }
        return false
    }

    override fun handle(linker: WebViewHost, args: Any, callback: ResultCallback) {
        if (isValidArgs(args)) {
            callback.onResult(SUCCESS, null)
            linker.sendMessage(mode)
        } else {
            callback.onResult(null, "The 'refresh_mode' value must be 'none' or 'pull'.")
        }
    }

    private companion object {
        const val REFRESH_MODE = "refresh_mode"
        const val NONE_MODE = "none"
        const val PULL_MODE = "pull"
        const val SUCCESS = "Success"
    }
}
