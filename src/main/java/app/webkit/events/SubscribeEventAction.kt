/*
 * Handles the "subscribe_event" page action. It requires a non-empty topic and then a non-empty
 * eventMethod, in that order, and then subscribes the method to the topic on the context's
 * eventTracker. A failure returns JsResult.error with the message stored by validate or a fixed
 * text.
 */
package app.webkit.events

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import webkit.args.EventActionArgs

class SubscribeEventAction : PageAction {
    override val action: String = "subscribe_event"

    override val actionScope: ActionContext = ActionContext.create()

    private var errorMessage: String? = null

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio,
    ): JsResult = subscribe(request, context)

    private fun validate(event: EventActionArgs): Boolean {
        // Topic is checked first, so when both are missing only the topic message is returned.
        if (event.topic.isNullOrEmpty()) {
            errorMessage = "The 'topic' must not be empty and need to be of string type."
            return false
        }
        if (event.eventMethod.isNullOrEmpty()) {
            errorMessage = ZendaRaStrings.EVENT_METHOD_KEY
            return false
        }
        return true
    }

    private suspend fun subscribe(
        request: NativeActionRequest,
        solmeVio: WebKitSolmeVio,
    ): JsResult {
        val args = EventActionArgs(request.args)
        // errorMessage is an instance field, and each failing call overwrites it.
        if (!validate(args)) return JsResult.error(errorMessage)
        val subscriptionManager =
            solmeVio.eventTracker ?: return JsResult.error("The 'topic' could not post, because event is empty or null.")

        subscriptionManager.subscribe(
            topic = args.topic!!,
            eventMethod = args.eventMethod!!,
        )

        return JsResult.success()
    }

    companion object {
        const val MAX_ITEMS = 8
    }
}
