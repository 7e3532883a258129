/*
 * Handles the "dispatch_event" page action. It parses the request args, requires non-null data and
 * a non-empty topic, then sends the event through the context's eventTracker. Each failure returns
 * JsResult.error, whose message is kept in the instance field errorMessage.
 */
package app.webkit.events

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import webkit.args.EventActionArgs

class DispatchEventAction : PageAction {
    override val action: String = "dispatch_event"

    override val actionScope: ActionContext = ActionContext.create()

    private var errorMessage: String? = null
    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio,
    ): JsResult = dispatch(request,context)

    private fun validate(eventArgs: EventActionArgs): Boolean {
        // Each check returns true when the value is invalid. The && short-circuits, so topic is
        // checked only when data is present, and errorMessage holds the first failure.
        return !validateData(eventArgs.data) && !validateTopic(eventArgs.topic)
    }

    private suspend fun dispatch(request: NativeActionRequest,solmeVio: WebKitSolmeVio): JsResult {
        val args = EventActionArgs(request.args)
        if (validate(args).not()) {
            return JsResult.error(errorMessage)
        }

        // Without a tracker the call fails with the tag constant as the message.
        val subscriptionManager = solmeVio.eventTracker ?: return JsResult.error(ZendaRaStrings.EVENT_BUS_API_TAG)

        @Suppress("UNCHECKED_CAST")
        val data = (args.data as? Map<String, Any>)

        subscriptionManager.sendEvent(args.topic, data)

        return JsResult.success()
    }

    private fun validateData(data: Map<*, *>?): Boolean =
        (data == null).also {
            if (it) errorMessage = "The 'data' to dispatch cannot be empty and must be a json object."
        }

    private fun validateTopic(topic: String?): Boolean =
        (topic.isNullOrEmpty()).also {
            if (it) errorMessage = ZendaRaStrings.TOPIC_KEY
        }

    companion object {
        const val MAX_ITEMS = 8
    }
}
