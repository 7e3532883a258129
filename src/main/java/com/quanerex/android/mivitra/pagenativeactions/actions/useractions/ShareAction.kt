/*
 * Validates the data and title arguments and, when both are non-empty, opens the Android share
 * chooser with data as plain text and title as EXTRA_TITLE. It returns success once the chooser
 * activity has been started. Data is checked first, so a request missing both fields reports the
 * data error.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions

import android.content.Context
import android.content.Intent
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * ### Handler:
 * `share`
 * ### Description:
 * Opens the system share chooser with the text given in `data` and the given `title`.
 *
 * ### Args:
 * ```
 * {
 *   "data": "https://site.example",
 *   "title": "App Share"
 * }
 * ```
 */
class ShareAction : PageAction {
    override val action: String = "share"
    override val actionScope: ActionContext = ActionContext.STARTUP

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult = handleShare(request, context)

    @JvmSynthetic
    suspend fun handleShare(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult {
        val shareArgs = ShareArguments(request.args)
        val shareData = shareArgs.data
        val shareTitle = shareArgs.title
        // The == true comparison treats null and empty alike, and an empty data value fails before
        // the title is examined.
        return if (shareData?.isNotEmpty() == true) {
            if (shareTitle?.isNotEmpty() == true) {
                // shareTitle is already a non-empty String at this point, so toString yields the
                // same text.
                shareText(shareData, shareTitle.toString(), context.context)
            } else {
                JsResult.validationError("The 'title' should be a String and cannot be null")
            }
        } else {
            JsResult.validationError("The 'data' should be a String and cannot be null or empty")
        }
    }

    private fun shareText(
        text: String,
        title: String,
        context: Context
    ): JsResult {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        sharingIntent.putExtra(Intent.EXTRA_TITLE, title)
        // The chooser itself gets a null title, so the title reaches receivers only as EXTRA_TITLE
        // on the inner intent.
        context.startActivity(Intent.createChooser(sharingIntent, null))
        return JsResult.success()
    }

    private class ShareArguments(args: NativeActionArgs) {
        val title: String? by args.nullableField<String>("title")
        val data: String? by args.nullableField<String>("data")
    }
}
