/*
 * Handles the page's "wk:share" request by reading url, text, title and files into ShareArgs and
 * rejecting requests that have no content, no share API or no activity. Otherwise toRequest builds
 * a ShareArguments, which is passed to shareApi.share together with the activity. A Failure from
 * that call becomes a validation error carrying its two fields, and any other result answers with
 * an empty result.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.share

import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.utils.DataUriParser
import share.args.ShareArguments
import share.args.ShareData
import share.args.ShareResult

class ShareNativeAction : PageAction {

    override val action = "wk:share"

    override val actionScope = ActionContext.STARTUP

    override suspend fun execute(
        request: NativeActionRequest,
        webKitSolmeVio: WebKitSolmeVio
    ): JsResult {
        // Building ShareArgs already decodes every file data URI, so that work runs before any of
        // the checks below.
        val shareArgs = ShareArgs(args = request.args)

        val shareApi = webKitSolmeVio.shareApi
        val activity = webKitSolmeVio.activity

        // The checks run in order, so a request with no content reports DataError even when the
        // API or activity is also missing. Because each null branch returns, shareApi and activity
        // are non-null after this block.
        when {
            isEmptyShareData(shareArgs) -> return JsResult.validationErrorWithCause(
                cause = "DataError",
                info = "At least one of url, text or files must be provided"
            )

            shareApi == null -> return JsResult.validationErrorWithCause(
                cause = "UnknownError",
                info = ZendaRaStrings.SHARE_API_TAG
            )

            activity == null -> return JsResult.validationErrorWithCause(
                cause = "UnknownError",
                info = ZendaRaStrings.ACTIVITY_TAG
            )

        }

        val shareRequest: ShareArguments = toRequest(shareArgs)
        val result = shareApi.share(
            shareRequest,
            activity,
        )
        // A Failure supplies first and second as the cause and info; every other result counts as
        // success.
        return if (result is ShareResult.Failure) {
            JsResult.validationErrorWithCause(
                cause = result.first,
                info = result.second
            )
        } else {
            JsResult.empty()
        }
    }

    /**
     * A title alone does not count as content, and an empty files list counts as none: title "Hi"
     * with files [] gives true.
     */
    fun isEmptyShareData(shareArgs: ShareArgs): Boolean =
        shareArgs.url == null && shareArgs.text == null && shareArgs.files.isNullOrEmpty()

    fun toRequest(shareArgs: ShareArgs): ShareArguments {
        return ShareArguments(
            title = shareArgs.title,
            url = shareArgs.url,
            text = shareArgs.text,
            files = shareArgs.files,
            shareStrContext = "wk:share"
        )
    }

    class ShareArgs(args: NativeActionArgs) {
        val url: String? by args.nullableField("url")
        val text: String? by args.nullableField("text")
        val title: String? by args.nullableField("title")
        /**
         * Holds the raw data URI strings as the page sent them; files below holds the decoded
         * form.
         */
        val _files: List<String>? by args.nullableField("files")

        // Files arrive as data URIs and are decoded once, when the arguments are read
        val files: List<ShareData.FileShare>? = _files?.map { rawFile ->
            ShareData.FileShare(with(DataUriParser) { rawFile.parseDataUri() })
        }
    }
}
