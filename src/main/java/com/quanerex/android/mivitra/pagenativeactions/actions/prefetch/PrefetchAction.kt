package com.quanerex.android.mivitra.pagenativeactions.actions.prefetch

import android.net.Uri
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.UrlPermissionChecker
import com.quanerex.android.mivitra.prefetch.PrefetchResult
import com.quanerex.android.mivitra.prefetch.WebkitPrefetch
import com.quanerex.android.mivitra.utils.UrlUtils

class PrefetchAction : PageAction {
    companion object

    override val action = "prefetch"

    override val actionScope = ActionContext.defaultContext()

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio,
    ): JsResult {
        val args = PrefetchArgs(request.args)
        // Trimming first means a whitespace-only url counts as empty and is rejected below.
        val url: String = args.url?.trim() ?: ""
        val seconds = args.seconds
        if (url.isEmpty()) {
            return JsResult.error("The 'url' cannot be null or empty. Provide a valid url.")
        }

        val uri = Uri.parse(url)
        // Check if the url is an http uri
        if (!UrlUtils.isHttpUri(uri)) {
            // The message says https, but the check is whatever UrlUtils.isHttpUri accepts.
            return JsResult.error("The url must be a valid https url. Check the url format.")
        }

        // Reject urls that the url checker does not allow
        val urlChecker: UrlPermissionChecker? = context.urlChecker
        // With no checker configured, every http url passes this step.
        if (urlChecker != null && !urlChecker.isAllowed(url)) {
            return JsResult.error("URL is not valid or not a safe request.")
        }

        // Missing seconds default to 120; a fractional value is truncated by toLong, so 2.9
        // becomes 2.
        val secondToExpire = seconds?.toLong() ?: 120

        return WebkitPrefetch.requestWithResult(
            url,
            secondToExpire,
        ).toJsResult()
    }

    /**
     * A successful result is sent to the page as the whole PrefetchResult object; an error sends
     * only its message.
     */
    fun PrefetchResult.toJsResult(): JsResult {
        return when (this) {
            is PrefetchResult.Success -> JsResult { setResult(this@toJsResult) }
            is PrefetchResult.Error -> JsResult.error(this.errorMessage)
        }
    }

    /**
     * Utility class to facilitate the recovery of the arguments passed on [PrefetchAction.execute].
     *
     * @param args               Originally provided arguments as [NativeActionArgs] instance.
     *
     * It declares the properties that will contain each of the arguments and also, is responsible
     * for providing the argument extraction methods.
     */
    private class PrefetchArgs(args: NativeActionArgs) {
        val url: String? by args.nullableField("url")
        val seconds: Number? by args.nullableField("seconds")
    }
}
