/*
 * Serves the "track_firebase" JavaScript call as a PageAction run with a WebKitSolmeVio context.
 * handleAction wraps the request args in MessageArgs and rejects incomplete data through
 * validateData. It then uses the activity of the WebKitSolmeVio as the Context for a
 * FirebaseEventBuilder that logs an event or a screen view. Every path returns a JsResult, either
 * error or success.
 */
package app.firebase.tracking

import android.content.Context
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings

/**
 * WebKit native action that sends events or views to Firebase Analytics from JavaScript.
 */
class TrackFirebaseAction :
    PageAction {
    override val actionScope: ActionContext = ActionContext.create()
    override val action: String = "track_firebase"

    /**
     * The cast to WebKitSolmeVio means any other context type fails here with a
     * ClassCastException.
     */
    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitActionContext,
    ): Any? = handleAction(request, context as WebKitSolmeVio)

    internal suspend fun handleAction(
        request: NativeActionRequest,
        solmeVio: WebKitSolmeVio,
    ): Any? {
        val args = MessageArgs(request.args)
        // Returns the first validation error at once, before the activity is checked.
        validateData(args)?.let { return it }

        if (solmeVio.activity == null) {
            return JsResult.error(ZendaRaStrings.activityTag)
        }

        solmeVio.activity?.let {
            try {
                // Null or unknown types pass validateData, because its item_id and screen_name
                // checks apply only to "event" and "view", and they end here as an error.
                when (args.type) {
                    "event" -> it.sendEvent(args.stringData)
                    "view" -> it.sendView(args.stringData)
                    else -> return JsResult.error(
                        "The 'type' argument need to be a String. Available options are 'view' or 'event'.",
                    )
                }
            } catch (exception: IllegalArgumentException) {
                // Builder failures thrown as IllegalArgumentException are returned to JavaScript
                // with their message.
                return JsResult.error(exception.message)
            }
        }

        return JsResult.success()
    }

    private fun validateData(args: MessageArgs): JsResult? =
        when {
            // Example: {type:"event", data:{event_name:"buy"}} passes the first two checks and
            // fails on item_id.
            args.stringData == emptyMap<Any, String>() -> JsResult.error(
                "The 'data' argument is malformed. Refer the WebKit Documentation to more information.",
            )

            !args.stringData.containsKey("event_name") -> JsResult.error(
                "Provide the 'event_name' property in the 'data' object.",
            )

            args.type == "event" && !args.stringData.containsKey("item_id") -> {
                JsResult.error(
                    "Property 'item_id' need to be provided as part of 'data' object argument.",
                )
            }

            args.type == "view" && !args.stringData.containsKey("screen_name") -> {
                JsResult.error(
                    "Property 'screen_name' need to be provided as part of 'data' object argument.",
                )
            }

            else -> null
        }

    private fun Context.sendEvent(data: Map<*, *>) {
        // For "event" the bundle holds only item_name, content_type and item_id from data;
        // event_name becomes the event name.
        FirebaseEventBuilder(this).setEventType("event").withData(data).send()
    }

    private fun Context.sendView(data: Map<*, *>) {
        FirebaseEventBuilder(this)
            .setEventType("view")
            .putParam("screen_class", "WebView")
            .withData(data)
            .send()
    }

    internal class MessageArgs(
        args: NativeActionArgs,
    ) {
        val type by args.nullableField<String>("type")

        /**
         * stringData is computed once, when MessageArgs is built, from the "data" field with an
         * empty map as its default.
         */
        @Suppress("UNCHECKED_CAST")
        private val _data by args.delegate(emptyMap<Any, String>() as Map<*, *>, "data")

        /** Converted data with all values as strings for Firebase Analytics */
        val stringData = _data.mapValues { it.value.toString() }
    }

    companion object
}
