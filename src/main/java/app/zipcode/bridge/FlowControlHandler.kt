/*
 * Handles flow_control bridge calls from the zip code web page. It reads the action key from a map
 * argument, replies to the web callback, and then tells the host to end the flow, go back, or
 * report an error. Every branch replies to the callback first and then acts on the host, which
 * must be a ZipCodeFinderWebViewActivity.
 */
package app.zipcode.bridge

import app.bridge.handlers.BridgeHandler
import app.webview.ResultCallback2
import app.webview.WebViewHost
import com.quanerex.android.addresses.zipcode.views.ZipCodeFinderWebViewActivity

class FlowControlHandler : BridgeHandler {

    companion object {
        const val ACTION = "action"
        private const val RESULT = "result"
        private const val RESULT_OK = "ok"
        private const val ACTION_REDIRECT_TO_HOME = "redirect_to_home"
        private const val ACTION_CANCEL_FLOW = "cancel_flow"
        private const val ACTION_REQUIRED_MISSING_ERROR = "Action not provided to Flow Control method."
        private const val ACTION_REQUIRED_MISSING_ERROR_RESULT = "Expected an object like {\"topic\": \"my_topic\", \"event_method\": \"my_method\"}"
    }

    override fun handle(
        linker: WebViewHost,
        args: Any,
        callback: ResultCallback2,
    ) {
        (args as? Map<String, Any>)?.let {
            // A missing key, a null value and an unknown action all take the error branch.
            when (it[ACTION] as String?) {
                ACTION_REDIRECT_TO_HOME -> redirectToHome(linker, callback)
                ACTION_CANCEL_FLOW -> cancelFlow(linker, callback)
                else -> reportMissingAction(linker, callback)
            }
        }
    }

    /**
     * Replies ok and then calls the activity's cancelFlow, whereas the ACTION_CANCEL_FLOW branch
     * calls goBack.
     */
    private fun redirectToHome(linker: WebViewHost, callback: ResultCallback2) {
        callback.onResult(mapOf(Pair(RESULT, RESULT_OK)), null)
        (linker as ZipCodeFinderWebViewActivity).cancelFlow()
    }

    private fun reportMissingAction(
        linker: WebViewHost,
        callback: ResultCallback2,
    ) {
        // Sends both a result payload and an error message to the web side, then also reports the
        // same message as a Throwable on the activity.
        callback.onResult(mapOf(Pair(RESULT, ACTION_REQUIRED_MISSING_ERROR_RESULT)), ACTION_REQUIRED_MISSING_ERROR)
        (linker as ZipCodeFinderWebViewActivity).reportError(Throwable(ACTION_REQUIRED_MISSING_ERROR))
    }

    private fun cancelFlow(
        linker: WebViewHost,
        callback: ResultCallback2,
    ) {
        callback.onResult(mapOf(Pair(RESULT, RESULT_OK)), null)
        (linker as ZipCodeFinderWebViewActivity).goBack()
    }
}
