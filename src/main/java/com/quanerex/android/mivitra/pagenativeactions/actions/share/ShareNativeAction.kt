package com.quanerex.android.mivitra.pagenativeactions.actions.share

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionArgs
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.utils.DataUriParser
import share.args.ShareArguments
import share.args.ShareResult

class ShareNativeAction : PageAction {

    override val action = "wk:share"

    override val actionScope = ActionContext.startup

    override suspend fun execute(
        request: ActionRequest,
        webKitSolmeVio: WebKitSolmeVio
    ): JsResult {
        val shareArgs = ShareArgs(args = request.args)

        val shareApi = webKitSolmeVio.getShareApi()
        val activity = webKitSolmeVio.getActivity()

        when {
            isEmptyShareData(shareArgs) -> return JsResult.validationErrorWithCause(
                cause = "DataError",
                message = "At least one of url, text or files must be provided"
            )

            shareApi == null -> return JsResult.validationErrorWithCause(
                cause = "UnknownError",
                message = ZendaRaStrings.shareApiTag
            )

            activity == null -> return JsResult.validationErrorWithCause(
                cause = "UnknownError",
                message = ZendaRaStrings.activityTag
            )

        }

        val shareRequest: ShareArguments = toRequest(shareArgs)
        val result = shareApi.share(
            shareRequest,
            activity,
        )
        return if (result is ShareResult.Failure) {
            JsResult.validationErrorWithCause(
                cause = result.first,
                message = result.second
            )
        } else {
            JsResult.empty()
        }
    }

    fun isEmptyShareData(shareArgs: ShareArgs): Boolean =
        shareArgs.url == null && shareArgs.text == null && shareArgs.files.isNullOrEmpty()

    fun toRequest(shareArgs: ShareArgs): ShareArguments {
        return ShareArguments(
            title = shareArgs.title,
            url = shareArgs.url,
            text = shareArgs.text,
            files = shareArgs.files,
            action = "wk:share"
        )
    }

    class ShareArgs(args: ActionArgs) {
        val url: String? by args.optional("url")
        val text: String? by args.optional("text")
        val title: String? by args.optional("title")
        val _files: List<String>? by args.optional("files")

        // Files arrive as data URIs and are decoded once, when the arguments are read
        val files: List<Pair<String, ByteArray>>? = _files?.map { rawFile ->
            DataUriParser.parseDataUri(rawFile)
        }
    }
}
