/*
 * Opens a deep link string from the page in whichever app can handle it, after first checking with
 * IntentResolver that some activity resolves the parsed URI. Because the check comes before
 * startActivity, an unresolvable link yields an error result instead of a launch attempt.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import android.content.Intent
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.IntentResolver
import com.quanerex.android.mivitra.utils.UrlUtils2

internal class OpenExternalDeeplinkAction : PageAction {
    override val action = "open_external_deeplink"
    override val actionScope = ActionContext.COMMAND

    /**
     * One resolver is created per action instance and reused across calls.
     */
    private val intentResolver = IntentResolver()

    @Suppress("ReturnCount")
    override suspend fun execute(
        request: NativeActionRequest,
        actions: WebKitSolmeVio
    ): JsResult {
        // First try to parse the deeplink and trigger deeplink if valid
        val deeplink = DeeplinkArgs(request.args).deeplink

        // Only null or empty is rejected here; a whitespace-only string goes on to parsing, unlike
        // the blank checks in the other link actions.
        if (deeplink.isNullOrEmpty()) {
            return JsResult.error(deeplinkCantBeEmpty)
        }

        val uri = with(UrlUtils2) { deeplink.parseUri() }

        return if (intentResolver.canResolveUri(actions.context, uri, false)) {
            // The implicit VIEW intent is started from the component's context, not from an
            // activity.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            actions.context.startActivity(intent)
            JsResult.success()
        } else {
            JsResult.error(deeplinkCantBeResolved)
        }
    }

    class DeeplinkArgs(args: NativeActionArgs) {
        val deeplink by args.nullableField<String>()
    }

    private companion object {
        const val deeplinkCantBeEmpty = "The 'deeplink' cannot be empty or null and should be a string type."
        const val deeplinkCantBeResolved = "The deeplink can't be handled by any screen. Check the deeplink scheme."
    }
}
