/*
 * Handles the "show_error_screen" command from a web page. It parses an error code, builds an
 * optional retry callback and, when the component supplies an ErrorReporter, has it show either a
 * configured warning screen or a plain failure. The error code is parsed first, so invalid error
 * parameters return an error result before anything is shown. In every other completed case the
 * result is success, even when there is no reporter.
 */
package mivitra.errors

import app.callback.NullaryFunction
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.ErrorReporter
import com.quanerex.android.mivitra.pagenativeactions.exception.InvalidErrorParameterException
import com.quanerex.android.mivitra.pagenativeactions.model.ScreenRetryListenerConfig
import com.quanerex.android.mivitra.pagenativeactions.utils.ErrorParser
import error.ErrorCustom
import webkit.args.PageErrorScreenConfig

class ShowErrorScreenAction : ZendaRaAction {
    override val action = ACTION_SHOW_ERROR_SCREEN
    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(request: NativeActionRequest, context: WebKitNativeComponent): JsResult {
        return handleShowError(request, context as WebKitNativeComponent)
    }

    private suspend fun handleShowError(
        request: NativeActionRequest,
        nativeComponent: WebKitNativeComponent
    ): JsResult {
        // Only InvalidErrorParameterException becomes an error result; any other exception leaves
        // execute unchanged.
        val errorCode = try {
            ErrorParser().parseError(request.args)
        } catch (exception: InvalidErrorParameterException) {
            return JsResult.error(exception.message)
        }
        val args = ShowErrorArgs(request.args)
        // retryConfig defaults to "DEFAULT" and is upper-cased, so "default" also matches. A name
        // that is no enum constant makes valueOf throw IllegalArgumentException, which this method
        // does not catch. A null retry action leaves the screen without a retry callback.
        val errorRetryScreenConfig: NullaryFunction? =
            ScreenRetryListenerConfig.valueOf(args.retryConfig.uppercase())
                .retryListenerAction(
                    nativeComponent,
                    args.id
                )?.let { retry -> NullaryFunction { retry() } }

        val errorReporter = nativeComponent.getCookieCall()
        if (errorReporter != null) {
            val (title, subtitle) = resolveErrorText(errorReporter, args)
            // A blank or missing title takes the failure path, which gets only the code and retry.
            // A null subtitle becomes an empty string for the warning screen.
            if (!title.isNullOrBlank()) {
                errorReporter.reportWarning(
                    errorCode,
                    PageErrorScreenConfig(
                        title,
                        subtitle.orEmpty(),
                        errorRetryScreenConfig,
                        buildErrorConfig(args),
                        args.actionName
                    )
                )
            } else {
                errorReporter.reportFailure(
                    errorCode,
                    errorRetryScreenConfig
                )
            }
        }
        return JsResult.success()
    }

    /**
     * A missing image type maps to CUSTOM_ERROR_MOBILE through the mapper fallback. Missing
     * contact info becomes an empty string, and copyCode defaults to true.
     */
    fun buildErrorConfig(args: ShowErrorArgs): ErrorCustom {
        val errorImageMapper = ErrorImageMapper()
        return ErrorCustom(
            errorImageType = errorImageMapper.toImageType(args.errorImageType ?: ""),
            infoContactSupport = args.infoContactSupport ?: "",
            copyCode = args.copyCode ?: true
        )
    }

    /**
     * When the reporter reports itself enabled, the page's texts are replaced by fixed
     * placeholders. The placeholder title is not blank, so that case always takes the warning
     * path.
     */
    fun resolveErrorText(errorReporter: ErrorReporter?, args: ShowErrorArgs): Pair<String?, String?> =
        if (errorReporter?.isEnabled() == true) {
            FAKE_ERROR_DIALOG_TITLE_TEXT to FAKE_ERROR_DIALOG_SUBTITLE_TEXT
        } else {
            args.title to args.subtitle
        }

    /**
     * Fields are read from the request args through delegates. subtitle falls back to an empty
     * string and retryConfig to "DEFAULT"; the rest are null when absent.
     */
    class ShowErrorArgs(args: NativeActionArgs) {
        val title: String? by args.nullableField("title")
        val subtitle by args.delegate("", "subtitle")
        val retryConfig by args.delegate("DEFAULT", "retryConfig")
        val id: String? by args.nullableField("id")
        val actionName: String? by args.nullableField("actionName")
        val infoContactSupport: String? by args.nullableField("infoContactSupport")
        val errorImageType: String? by args.nullableField("errorImageType")
        val copyCode: Boolean? by args.nullableField("copyCode")
    }

    companion object {
        private const val ACTION_SHOW_ERROR_SCREEN = "show_error_screen"
        private const val FAKE_ERROR_DIALOG_TITLE_TEXT = "Custom Frontend error"
        private const val FAKE_ERROR_DIALOG_SUBTITLE_TEXT = "This error view is being configured in the web application."
    }
}
