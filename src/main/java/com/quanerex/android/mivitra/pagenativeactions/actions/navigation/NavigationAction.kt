/*
 * Checks a request to open a URL in an in-app browser and, for an http or https URL, turns it into
 * a link on the app's own scheme that starts the browser screen. execute validates the url
 * argument, then launchInAppBrowser builds that link from the scheme, the encoded target url and
 * the query from buildQuery, and starts it from the current activity. Each failure comes back as
 * an error result carrying a message.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import android.net.Uri
import app.intent2.PackageIntent
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.utils.UrlUtils2.isHttpUrl

/**
 * An action to navigate to a url in an in-app browser.
 */
internal open class NavigationAction : PageAction {
    override val action = "open_in_app_browser"
    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        actions: WebKitSolmeVio
    ): JsResult {
        val inAppBrowserArgs = InAppBrowserArgs(request.args)
        val url = inAppBrowserArgs.url

        return when {
            url.isNullOrBlank() -> JsResult.error(urlCantBeNull)
            !url.isHttpUrl() -> JsResult.error(invalidUrl)
            else -> launchInAppBrowser(inAppBrowserArgs, actions)
        }
    }

    fun launchInAppBrowser(
        args: InAppBrowserArgs,
        actions: WebKitSolmeVio
    ): JsResult {
        // Without an app scheme from the native API the browser screen cannot be addressed, so the
        // method falls through to the error.
        val scheme = actions.nativeApi?.appSchema

        if (scheme != null) {
            val query = buildQuery(args)
            val threadsUrl = Uri.parse("$scheme://in-app-browser/?url=${Uri.encode(args.url)}&$query")

            val intent = PackageIntent(actions.context, threadsUrl)
            // Succeeds only when there is a context to start the browser from
            val started = actions.activity?.startActivity(intent)

            if (started != null) {
                return JsResult.success()
            }
        }
        return JsResult.error(ZendaRaStrings.INSTANCE.appInfoTag)
    }

    /**
     * Joins show_title, keep_on_stack and, only when a color was given, topbar_color into
     * key=value pairs separated by '&', URL-encoding each value, so color #FF0000 becomes
     * topbar_color=%23FF0000.
     */
    fun buildQuery(args: InAppBrowserArgs) = run {
        mutableListOf(
            "show_title" to args.showTitle.toString(),
            "keep_on_stack" to args.keepOnStack.toString()
        ).apply {
            args.color?.let { add("topbar_color" to it) }
        }.joinToString("&") { "${it.first}=${Uri.encode(it.second)}" }
    }

    /**
     * Arguments for the in-app browser action.
     */
    class InAppBrowserArgs(args: NativeActionArgs) {
        /**
         * The url to navigate to.
         */
        val url by args.nullableField<String>()

        /**
         * Whether to show a title in the browser.
         */
        val showTitle by args.delegate(false, "show_title")

        /**
         * The top bar color.
         */
        val color by args.nullableField<String>("topbar_color")

        /**
         * Whether to keep this url on top of the stack.
         */
        val keepOnStack by args.delegate(true, "keep_on_stack")
    }

    private companion object {
        const val urlCantBeNull = "The 'url' cannot be null or empty. Provide a valid url."
        const val invalidUrl = "The url must have a scheme of type 'http' or 'https'."
    }
}
