/*
 * Opens any non-blank URL or deep link with an implicit VIEW intent, letting Android pick the
 * handling app. execute checks the url argument, parses it with UrlUtils2 and passes whether it is
 * http or https to launchUri, which uses that flag only to choose the error text when no activity
 * can handle the intent. Unlike the external deep link action, there is no resolve check
 * beforehand; the failure is caught from startActivity instead.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.utils.UrlUtils2

/**
 * An action to open a link with the given URI.
 */
internal open class OpenLinkAction : PageAction {
    override val action = "open_link"
    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        actions: WebKitSolmeVio
    ): JsResult {
        val requestUrl = LinkArgs(request.args).url

        return when {
            // Whitespace-only urls are rejected here as well, because isNullOrBlank covers them.
            requestUrl.isNullOrBlank() -> JsResult.error(urlCantBeNull)
            else -> with(UrlUtils2) { launchUri(requestUrl.parseUri(), actions, requestUrl.isHttpUrl()) }
        }
    }

    fun launchUri(
        uri: Uri,
        actions: WebKitSolmeVio,
        isHttp: Boolean
    ): JsResult {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            actions.context.startActivity(intent)
            JsResult.success()
        } catch (e: ActivityNotFoundException) {
            when (isHttp) {
                true -> JsResult.error(invalidUrl)
                false -> JsResult.error(
                    "The deeplink could not be resolved. Check if the schema or host used are " +
                        "correct - $uri"
                )
            }
        }
    }

    /**
     * The arguments for the link action.
     */
    class LinkArgs(args: NativeActionArgs) {
        /**
         * The url to open.
         */
        val url by args.nullableField<String>()
    }

    private companion object {
        const val urlCantBeNull = "The 'url' cannot be null or empty. Provide a valid url."
        const val invalidUrl = "The url can not be handled by any screen."
    }
}
