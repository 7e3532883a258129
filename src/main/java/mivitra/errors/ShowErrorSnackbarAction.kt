/*
 * Handles the "show_error_snackbar" command. It parses an error code, builds a PageSnackbarConfig
 * from the page arguments and gives both to the component's ErrorReporter, if there is one. A
 * blank message and invalid error parameters both come back as an error JsResult. With retry
 * enabled, the snackbar action calls a web method with the request's id.
 */
package mivitra.errors

import app.callback.NullaryFunction
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.api.WebKitViewBridge
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.exception.InvalidErrorParameterException
import com.quanerex.android.mivitra.pagenativeactions.utils.ErrorParser
import webkit.args.PageSnackbarConfig

class ShowErrorSnackbarAction : ZendaRaAction {
    override val action: String = ACTION_SHOW_ERROR_SNACKBAR
    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(request: NativeActionRequest, context: WebKitNativeComponent): JsResult {
        return handleShowSnackbar(request, context as WebKitNativeComponent)
    }

    fun buildSnackbarConfig(
        args: NativeActionArgs,
        nativeBridge: WebKitViewBridge
    ): PageSnackbarConfig {
        val snackbarArgs = SnackbarArgs(args)

        // message defaults to an empty string, so a missing or whitespace-only message throws
        // here. handleShowSnackbar turns that into an error result.
        if (snackbarArgs.message.isBlank()) {
            throw InvalidErrorParameterException(ERROR_INVALID_MESSAGE)
        }

        return PageSnackbarConfig(
            message = snackbarArgs.message,
            actionLabel = snackbarArgs.actionLabel,
            action = when (snackbarArgs.isRetryEnabled) {
                // Runs only when the reporter invokes the action, and sends the id captured when
                // the config was built.
                true -> NullaryFunction { sendResult(nativeBridge, snackbarArgs.id) }
                else -> null
            },
            details = snackbarArgs.duration
        )
    }

    fun sendResult(
        nativeBridge: WebKitViewBridge,
        actionId: String?
    ) {
        // A null id is still sent, as the value of the id entry.
        val message = mapOf("id" to actionId)
        nativeBridge.callWebMethod("error_snackbar_command_result", message)
    }

    private suspend fun handleShowSnackbar(
        request: NativeActionRequest,
        nativeComponent: WebKitNativeComponent
    ): JsResult {
        try {
            val errorCode = ErrorParser().parseError(request.args)
            // Because of the safe call, buildSnackbarConfig runs only when a reporter exists. With
            // no reporter, a blank message goes unchecked and success is returned.
            nativeComponent.getCookieCall()?.reportError(
                errorCode,
                buildSnackbarConfig(request.args, WebKitViewBridge(nativeComponent.webView))
            )
        } catch (exception: InvalidErrorParameterException) {
            return JsResult.error(exception.message)
        }
        return JsResult.success()
    }

    /**
     * message defaults to an empty string and isRetryEnabled to false. duration is passed
     * unchanged as the config's details.
     */
    class SnackbarArgs(args: NativeActionArgs) {
        val message by args.delegate("", "message")
        val isRetryEnabled by args.delegate(false, "isRetryEnabled")
        val actionLabel: String? by args.nullableField("actionLabel")
        val id: String? by args.nullableField("id")
        val duration: String? by args.nullableField("duration")
    }

    companion object {
        private const val ACTION_SHOW_ERROR_SNACKBAR = "show_error_snackbar"
        private const val ERROR_INVALID_MESSAGE = "Invalid message: received message was empty or null."
    }
}
