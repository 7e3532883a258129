/*
 * Handles the wk:snackbar-show page action. It checks that an activity is available and the
 * message is non-empty, finds a root view, then configures a fresh SnackbarController's snackbar
 * from the arguments and shows it. The call returns at once with a result map holding a generated
 * id. Later user interaction is reported back to the page as events carrying that same id: one on
 * dismiss when onDismiss is true, and one when the action text is tapped. Each failure before
 * showing ends as a JsResult error.
 */
package app.webkit.snackbar

import android.view.View
import android.view.ViewGroup
import app.clickable.ClickableText
import app.snackbar.ErrorSnackbar
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * Show user facing error messages using snackbar.
 *
 * Json sample:
 * ```json
 *       {
 *         "action": "wk:snackbar-show",
 *         "args": {
 *           "message": "New clicks will earn x2 on reputation points",
 *           "duration": 5,
 *           "color": "negative",
 *           "action": "Change payment method",
 *           "onDismiss": true
 *         }
 *       }
 * ```
 *
 * JsResult:
 *    `id` key containing the snackbar unique id. This instance of the snackbar will
 *    trigger events in the future according to user actions:
 *    @see [notifyDismiss] @see [onActionClick]
 */
internal class SnackbarShowAction : PageAction {

    override fun actionContext() = ActionContext.create()

    override val action = "wk:snackbar-show"

    // region execute
    override suspend fun execute(request: NativeActionRequest, context: WebKitActionContext) =
        executeSnackbar(request, context as WebKitSolmeVio)

    /**
     * Execute the snackbar show command.
     */
    private suspend fun executeSnackbar(
        request: NativeActionRequest,
        solmeVio: WebKitSolmeVio
    ): JsResult {
        // A missing or finishing activity cannot host a snackbar, so the request fails before any
        // argument is read.
        if (solmeVio.activity == null || solmeVio.activity?.isFinishing == true) {
            return JsResult.error(BIND_ERROR_MESSAGE)
        }

        val args = SnackbarArgs(request.args)

        // The message defaults to an empty string when absent, so a missing message and an empty
        // one both end here.
        if (args.message.isEmpty()) {
            return JsResult.error(BIND_MESSAGE_EMPTY)
        }

        val activity = solmeVio.activity!!
        var view: View
        try {
            // Prefers the page's own view; without one, it falls back to the first child of the
            // activity content frame. Any exception from that lookup, including a failed cast or a
            // missing child, becomes the bind error.
            view = solmeVio.pageApi?.getView()
                ?: activity.findViewById<ViewGroup>(android.R.id.content)
                    .getChildAt(0) as ViewGroup
        } catch (e: Exception) {
            return JsResult.error(BIND_ERROR_MESSAGE)
        }

        val controller = SnackbarController(context = (solmeVio.nullableContext ?: activity), rootView = view)

        // The id is the current time in milliseconds as a decimal string, handed both to the
        // result and to any later callbacks.
        val uniqueId = System.currentTimeMillis().toString()

        // applyAction resets the snackbar first, then passes it to configureSnackbar together with
        // this action instance, which supplies the callbacks.
        controller.applyAction {
            configureSnackbar(controller, args, this, solmeVio, uniqueId, it)
        }

        return JsResult { resultWithId(uniqueId, this) }
    }
    // endregion

    // region callbacks
    private fun notifyDismiss(
        solmeVio: WebKitSolmeVio,
        uniqueId: String
    ) {
        // Sent only when the request set onDismiss to true, carrying the id under the key "id".
        solmeVio.eventSender().send(SNACKBAR_ON_DISMISS_CALLBACK, mapOf(KEY_ID to uniqueId))
    }

    private fun createAction(solmeVio: WebKitSolmeVio, text: String, id: String): ClickableText {
        return ClickableText(text) { view -> onActionClick(solmeVio, id, view) }
    }

    // endregion

    private class SnackbarArgs(args: NativeActionArgs) {
        private val messageKey = "message"

        private val durationKey = "duration"

        private val colorKey = "color"

        private val actionKey = "action"

        private val onDismissKey = "onDismiss"

        private val messageProperty = args.delegate("", messageKey)

        /**
         * With no duration argument, the default Int.MAX_VALUE maps to an infinite snackbar in
         * toDuration.
         */
        private val durationProperty = args.delegate(Int.MAX_VALUE, durationKey)

        private val colorProperty = args.delegate("", colorKey)

        /**
         * The action text may be absent; null or empty means the snackbar gets no action button.
         */
        private val actionProperty = args.nullableField(actionKey)

        private val onDismissProperty = args.delegate(false, onDismissKey)

        val message by messageProperty

        val duration by durationProperty

        val color by colorProperty

        val action by actionProperty

        val onDismiss by onDismissProperty
    }

    companion object {

        private const val SNACKBAR_ON_DISMISS_CALLBACK = "onSnackbarDismiss"

        private const val SNACKBAR_ON_ACTION_CLICK_CALLBACK = "onSnackbarActionClick"

        private const val BIND_ERROR_MESSAGE = "Could not bind the snackbar to the view, the" +
                " activity is inaccessible."

        private const val BIND_MESSAGE_EMPTY = "The 'message' argument cannot be null or empty."

        private const val KEY_ID = "id"

        private fun configureSnackbar(
            controller: SnackbarController,
            args: SnackbarArgs,
            action: SnackbarShowAction,
            solmeVio: WebKitSolmeVio,
            uniqueId: String,
            errorSnackbar: ErrorSnackbar?
        ) {
            // Steps run in order: duration, type, text, optional dismiss listener, optional
            // action, then show; the listener is attached before show so that a dismissal after
            // showing is reported.
            errorSnackbar?.let { snackbar ->
                snackbar.setDuration(controller.toDuration(args.duration))
                // The color "positive" gives SUCCESS, "negative" gives ERROR, and anything else,
                // including the empty default, gives NEUTRAL.
                snackbar.setType(controller.toType(args.color))
                snackbar.setText(args.message)
                if (args.onDismiss) {
                    controller.show {
                        action.notifyDismiss(solmeVio, uniqueId)
                    }
                }
                val text = args.action
                if (text.isNullOrEmpty()) {
                    snackbar.show()
                    return
                }
                snackbar.setAction(action.createAction(solmeVio, text, uniqueId))
                snackbar.show()
            }
        }

        private fun onActionClick(
            solmeVio: WebKitSolmeVio,
            uniqueId: String?,
            view: View
        ) {
            // The clicked view is not used; only the snackbar id is sent to the page.
            solmeVio.eventSender().send(SNACKBAR_ON_ACTION_CLICK_CALLBACK, mapOf(KEY_ID to uniqueId))
        }

        private fun resultWithId(
            id: String,
            result: JsResult
        ) {
            result.setResultMap(mapOf(KEY_ID to id))
        }
    }
}
