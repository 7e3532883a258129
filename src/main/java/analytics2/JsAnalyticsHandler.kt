/*
 * Serves a JavaScript bridge call that asks for an analytics event or a screen view. handle first
 * validates the raw arguments, and validate stores the checked type and data in instance fields.
 * handle then builds an AnalyticsEvent from those fields and reports through the callback. The
 * fields link the steps, so validate must run before sendEvent or sendView within the same call.
 * Every failure reported here carries cause "validation_error" and an info message.
 */
package analytics2

import android.content.Context
import app.bridge.handlers.BridgeHandler
import app.webview.ResultCallback2
import app.webview.WebViewHost

class JsAnalyticsHandler : BridgeHandler {

    /**
     * Written by validate when its type checks pass, and read by handle to choose a sender.
     */
    private var type: String? = null
    private lateinit var data: Map<String, String>
    /**
     * Holds the message of the last failed check. It is read only after validate returns false.
     */
    private var validationError: String? = null

    // Braced, so the next line's "override" is not read as the companion's name.
    companion object {}

    /**
     * The callback gets ("Success", null) on success, or (null, errorDetails) on failure.
     */
    override fun handle(linker: WebViewHost, args: Any, nativeCallback: ResultCallback2) {
        if (!validate(args)) {
            val errorDetails = HashMap<String, Any?>()
            errorDetails["cause"] = "validation_error"
            errorDetails["info"] = validationError
            // validationError describes the check that failed for this call.
            nativeCallback.onResult(null, errorDetails)
            return
        }

        // An IllegalArgumentException from AnalyticsEvent is reported in the same shape as a
        // validation failure. Other exceptions are not caught here.
        try {
            when (type) {
                "event" -> sendEvent(linker.context)
                "view" -> sendView(linker.context)
            }
            nativeCallback.onResult("Success", null)
        } catch (e: IllegalArgumentException) {
            val errorDetails = HashMap<String, Any?>()
            errorDetails["cause"] = "validation_error"
            errorDetails["info"] = e.message
            nativeCallback.onResult(null, errorDetails)
        }
    }

    private fun isEvent(type: String) = "event" == type

    private fun isView(type: String) = "view" == type

    /**
     * Checks run in order: object, string type, "view" or "event", data shape, then required keys.
     * The first failing check sets validationError. For example, {type: "view", data: {event_name:
     * "open"}} fails on the missing screen_name before event_name is checked.
     */
    private fun validate(value: Any?): Boolean {
        if (value !is Map<*, *>) {
            validationError = "The arguments must be an object."
            return false
        }

        val typeValue = value["type"]
        if (typeValue !is String) {
            validationError = "The 'type' value must be string."
            return false
        }

        val type = typeValue
        if(!isEvent(type) && !isView(type)) {
            validationError = "The 'type' value must be 'view' or 'event'."
            return false
        }

        val dataValue = value["data"]
        if (dataValue != null && dataValue !is Map<*, *>) {
            validationError = "The 'data' value must be an object or not be specified."
            return false
        }

        // type and data are stored before the key checks, so a call that fails a later check still
        // leaves them set.
        this.type = type
        // A missing 'data' value is validated below as an empty map
        this.data = dataValue as? Map<String, String> ?: emptyMap()

        if (isView(type) && !this.data.containsKey("screen_name")) {
            validationError = "The 'data' value must has an screen_name value."
            return false
        }

        if (isEvent(type) && !this.data.containsKey("item_id")) {
            validationError = "The 'data' value must has an item_id value."
            return false
        }

        // Both types require event_name, since AnalyticsEvent.send logs nothing without it.
        if (!this.data.containsKey("event_name")) {
            validationError = "The 'data' value must has an event_name value."
            return false
        }

        return true
    }

    private fun sendEvent(context: Context) {
        AnalyticsEvent(context)
            .setType("event")
            .setData(data)
            .send()
    }

    /**
     * screen_class is added to the bundle before setData, so it is sent along with screen_name.
     */
    private fun sendView(context: Context) {
        AnalyticsEvent(context)
            .setType("view")
            .putParam("screen_class", "WebView")
            .setData(data)
            .send()
    }
}
