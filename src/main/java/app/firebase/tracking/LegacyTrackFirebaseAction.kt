/*
 * Handles the "track_firebase" call from JavaScript for the WebKitNativeComponent context.
 * handleAction reads type and data from the request and checks data with validateData. It then
 * uses the component's activity as the Context for a FirebaseEventBuilder that logs either an
 * event or a screen view. Every outcome is a JsResult: validation, missing-activity and builder
 * errors become errors, and anything else is success.
 */
package app.firebase.tracking

import android.content.Context
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings

/**
 * WebKit component that sends events or views to Firebase Analytics from JavaScript.
 */
class LegacyTrackFirebaseAction : ZendaRaAction {
    override val actionScope: ActionContext = ActionContext.create()

    override val action: String = "track_firebase"

    /**
     * Casts the context, so this action expects to run with a WebKitNativeComponent.
     */
    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitActionContext,
    ): Any? = handleAction(request, context as WebKitNativeComponent)

    internal suspend fun handleAction(
        request: NativeActionRequest,
        nativeComponent: WebKitNativeComponent,
    ): Any? {
        val args = LegacyMessageArgs(request.args)
        // Validation runs before the activity check, so bad input is reported even when there is
        // no activity.
        validateData(args)?.let { return it }

        if (nativeComponent.activity == null) {
            return JsResult.error(ZendaRaStrings.activityTag)
        }

        nativeComponent.activity?.let {
            try {
                // A type that passed validation but is neither "event" nor "view", including null,
                // is rejected here.
                when (args.type) {
                    "event" -> it.sendEvent(args.stringData)
                    "view" -> it.sendView(args.stringData)
                    else -> return JsResult.error(
                        "The 'type' argument need to be a String. Available options are 'view' or 'event'.",
                    )
                }
            } catch (exception: IllegalArgumentException) {
                // Only IllegalArgumentException from the builder becomes an error result; other
                // exceptions leave this method.
                return JsResult.error(exception.message)
            }
        }

        return JsResult.success()
    }

    /**
     * Checks run in order and the first failure wins: for {type:"view", data:{item_id:"7"}} the
     * missing event_name is reported, not the missing screen_name.
     */
    private fun validateData(args: LegacyMessageArgs): JsResult? =
        when {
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
        FirebaseEventBuilder(this).setEventType("event").withData(data).send()
    }

    private fun Context.sendView(data: Map<*, *>) {
        // screen_class is put before withData and viewKeyMap never copies it, so every view is
        // logged with screen_class "WebView".
        FirebaseEventBuilder(this)
            .setEventType("view")
            .putParam("screen_class", "WebView")
            .withData(data)
            .send()
    }

    internal class LegacyMessageArgs(
        args: NativeActionArgs,
    ) {
        val type by args.nullableField<String>("type")

        /**
         * An empty map is given as the default for "data", and an empty stringData is what
         * validateData rejects first. Values go through toString, so {"item_id": 5} gives "5" and
         * a null value gives the text "null".
         */
        @Suppress("UNCHECKED_CAST")
        private val _data by args.delegate(emptyMap<Any, String>() as Map<*, *>, "data")

        /** Converted data with all values as strings for Firebase Analytics */
        val stringData = _data.mapValues { it.value.toString() }
    }

    companion object
}
