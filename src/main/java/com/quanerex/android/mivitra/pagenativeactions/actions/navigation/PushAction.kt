/*
 * Handles the "push" command by opening a deeplink as a new screen through the page call. push
 * validates the "deeplink" argument and maps the transition name. It forwards replace, screens
 * group and transition, then checks the returned navigation result. The two navigation exceptions
 * that can arise become error results.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import android.net.Uri
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.core.navigation.InvalidNavigationException
import com.quanerex.android.mivitra.core.navigation.UnsafeNavigationException
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationTransition
import com.quanerex.android.mivitra.pagenativeactions.api.fromValue
import navigationresult.check
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

open class PushAction : ZendaRaAction {

    override val action = "push"

    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        component: WebKitNativeComponent
    ): JsResult = push(request, component)

    private suspend fun push(
        request: NativeActionRequest,
        component: WebKitNativeComponent
    ): JsResult {
        val args = PushArgs(request.args)
        // A null or empty deeplink falls through to the error below without calling the page.
        return args.deeplink
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // The transition name string is turned into a NavigationTransition before the
                // push.
                val transition = fromValue(args.transition)
                val deeplink = Uri.parse(it)
                try {
                    // With no page call the push is skipped and success is still returned;
                    // exceptions other than the two caught below reach the caller.
                    component.getPageCall()?.push(
                        deeplink,
                        args.replace,
                        args.screensGroup,
                        transition
                    )?.check()
                    JsResult.success()
                } catch (e: UnsafeNavigationException) {
                    JsResult.error(e.message)
                } catch (e: InvalidNavigationException) {
                    JsResult.error(e.message)
                }
            }
            ?: JsResult.error("The 'deeplink' cannot be empty or null and should be a string type.")
    }

    /**
     * Missing arguments default to replace false, a null "screens_group" and the Push transition's
     * value.
     */
    private class PushArgs(args: NativeActionArgs) {
        val deeplink: String? by args.nullableField()
        val replace: Boolean by args.delegate(false)
        val screensGroup: String? by args.nullableField("screens_group")
        val transition: String by args.delegate(NavigationTransition.Push.value)
    }

    companion object
}
