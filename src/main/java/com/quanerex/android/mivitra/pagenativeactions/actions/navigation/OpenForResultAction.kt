/*
 * Opens a deeplink for a result and reports back what the launched screen returned. The deeplink
 * is validated first, then any "url" query parameter it carries. After that, an ACTION_VIEW intent
 * goes through the context's ActivityResultRegistrar. The coroutine then suspends until the result
 * arrives and maps it into result_code, args and request_code. A missing registrar produces the
 * generic null-result error, and any exception while launching or waiting produces the
 * unresolved-deeplink error.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.pagenativeactions.utils.toMap
import com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity.ActivityResultRegistrar

class OpenForResultAction : PageAction {

    override val action: String = "open_for_result"

    override val actionScope: ActionContext = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult {
        val args = DeeplinkArgs(request.args)
        val deeplinkHost = args.deeplink
        if (deeplinkHost.isNullOrEmpty()) {
            return JsResult.error("The 'deeplink' cannot be empty or null and should be a string type.")
        }
        val uri = Uri.parse(deeplinkHost)
        val url = uri.getQueryParameter("url")
        if (url != null && !URLUtil.isValidUrl(url)) {
            return JsResult.error("The url could not be displayed. Check that the url format is correct.")
        }
        val registrar = context.activityRegistrar
        // handledResult returns null only when the registrar is null, so this error means no
        // registrar was available.
        return handledResult(uri, registrar, args) ?: return JsResult.error("Check the result because it is null.")
    }

    // Opens the deeplink and maps the activity result; null when no registrar is available
    @Suppress("TooGenericExceptionCaught")
    private suspend fun handledResult(
        uri: Uri,
        registrar: ActivityResultRegistrar?,
        args: DeeplinkArgs,
    ): JsResult? {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return registrar?.let { requestedRegistrar ->
            try {
                // The intent is handed to the registrar before awaitResult is called. The
                // coroutine then stays suspended until the launched activity delivers its result.
                requestedRegistrar.handleResult(intent)
                val result = requestedRegistrar.awaitResult()
                // Missing result data or extras give an empty "args" map. request_code only echoes
                // the argument, 114 when absent, and is never given to the registrar or the
                // intent.
                val map = mapOf(
                    "result_code" to result.resultCode,
                    "args" to result.data?.extras?.toMap().orEmpty(),
                    "request_code" to args.requestCode
                )
                JsResult {
                    setResultMap(map)
                }
            } catch (error: Exception) {
                JsResult.error(
                    "The deeplink could not be resolved. Check if the schema or host used are correct - $uri"
                )
            }
        }
    }

    class DeeplinkArgs(
        args: NativeActionArgs,
    ) {
        val deeplink: String? by args.nullableField()
        val requestCode: Number by args.delegate<Number>(
            defaultValue = 114,
            name = "request_code",
        )
    }

    companion object
}
