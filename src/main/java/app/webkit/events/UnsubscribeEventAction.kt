/*
 * Handles the "unsubscribe_event" page action. It checks that topic and eventMethod are non-empty
 * and that the context has an eventTracker, then removes the subscription. Failures return
 * JsResult.error, with the message kept in errorMessage from the first failed check.
 */
package app.webkit.events

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import webkit.args.EventActionArgs

class UnsubscribeEventAction : PageAction {
    override val action: String = "unsubscribe_event"

    override val actionScope: ActionContext = ActionContext.create()

    private var errorMessage: String? = null

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio,
    ): JsResult = unsubscribe(request,context)

    // The event method is only checked once the topic is valid.
    private fun validate(event: EventActionArgs): Boolean =
        !validateField(event.topic, "The 'topic' cannot be empty and should be a string type.") &&
            !validateField(event.eventMethod, ZendaRaStrings.EVENT_METHOD_PARAM_KEY)

    private suspend fun unsubscribe(
        request: NativeActionRequest,
        solmeVio: WebKitSolmeVio,
    ): JsResult {
        val args = EventActionArgs(request.args)
        // Returns the message stored by whichever field check failed first.
        if (!validate(args)) return JsResult.error(errorMessage)

        // eventTracker is read here for the null check and again below with a safe call. A tracker
        // that disappears in between skips the unsubscribe but still returns success.
        solmeVio.eventTracker
            ?: return JsResult.error("The 'topic' could not unsubscribe, because event is empty or null.")

        // Topic uses !!, which validate already made safe. eventMethod is passed as a nullable
        // value.
        solmeVio.eventTracker?.unsubscribe(args.topic!!, eventMethod = args.eventMethod)

        return JsResult.success()
    }

    private fun validateField(
        param: String?,
        message: String,
    ): Boolean =
        if (param.isNullOrEmpty()) {
            errorMessage = message
            true
        } else {
            false
        }

    companion object {
        const val MAX_ITEMS = 8
    }
}
