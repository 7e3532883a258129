/*
 * Handles the page's show_error_snackbar request by mapping the message arguments to error info,
 * building a SnackbarConfig from them and passing both to the context's error snackbar handler. A
 * null or empty message ends the request with an error result. When retry is enabled, pressing the
 * snackbar action sends the snackbar id back to the page.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.error

import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.exception.InvalidErrorParameterException
import errorinfo.ErrorInfoMapper
import jsbridge.JavascriptApi
import jsbridge.JsContext
import jsmessage.ActionType
import jsmessage.JsArguments
import jsmessage.JsMessage
import pageactions.PageAction
import pageactions.PageActionContext
import snackbar.SnackbarConfig

class ShowErrorSnackbarAction : PageAction {

    override suspend fun execute(message: JsMessage, context: JsContext): Any {
        (context as PageActionContext).apply {
            try {
                val errorTeamInfo = ErrorInfoMapper.map(message.arguments)
                // If errorSnackbarHandler is null, the safe call skips the whole call, including
                // createSnackbarConfig, so an empty message then still returns success.
                errorSnackbarHandler?.show(errorTeamInfo, message.arguments.createSnackbarConfig(javascriptApi))
            } catch (exception: InvalidErrorParameterException) {
                // Only InvalidErrorParameterException becomes an error result; any other exception
                // propagates to the caller.
                return JsResult.error(exception.message)
            }
        }
        return JsResult.success()
    }

    @Throws(InvalidErrorParameterException::class)
    fun JsArguments.createSnackbarConfig(javascriptApi: JavascriptApi): SnackbarConfig {
        val snackbarArguments = SnackbarArguments(args = this)
        snackbarArguments.run {
            // Checked before any callback or config is built, so an invalid message never produces
            // a SnackbarConfig.
            if (message.isNullOrEmpty()) {
                throw InvalidErrorParameterException(
                    "Invalid message: received message was empty or null."
                )
            }
        }
        // Reports the snackbar action back to the page with the snackbar id.
        val errorCallback: (() -> Unit)? = if (snackbarArguments.isRetryEnabled) {
            {
                // Runs only when the snackbar action is triggered; the id is read from the page
                // arguments and may be null.
                javascriptApi.send(
                    mapOf("id" to snackbarArguments.id),
                    "error_snackbar_command_result"
                )
            }
        } else {
            // With retry disabled, actionComponent is null.
            null
        }
        return SnackbarConfig(
            message = snackbarArguments.message,
            actionComponent = errorCallback
        ).apply {
            actionLabel = snackbarArguments.actionLabel
            duration = snackbarArguments.duration
        }
    }

    /**
     * Reads each field through property delegates on the page arguments; message falls back to an
     * empty string and isRetryEnabled to false.
     */
    class SnackbarArguments(args: JsArguments) {
        val message: String? by args.argumentOrDefault("", "message")
        val isRetryEnabled: Boolean by args.argumentOrDefault(false, "isRetryEnabled")
        val actionLabel: String? by args.NullableArgument("actionLabel")
        val id: String? by args.NullableArgument("id")
        val duration: String? by args.NullableArgument("duration")
    }

    override val type = ActionType.UI
    override val action: String = "show_error_snackbar"
}
