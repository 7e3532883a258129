/*
 * Runs at page startup and, when the request carries a "screens_group" value, hands it to the page
 * call's openUrl. A missing value or a missing page call is a no-op, and success is returned
 * either way.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

class ScreensGroupAction : ZendaRaAction {

    override val action = "screens_group"

    override val actionScope = ActionContext.STARTUP

    override suspend fun execute(
        request: NativeActionRequest,
        component: WebKitNativeComponent,
    ): JsResult {
        val args = ScreensGroupArgs(request.args)
        args.screenGroup?.let { screenGroup ->
            component.getPageCall()?.openUrl(screenGroup)
        }
        return JsResult.success()
    }

    private class ScreensGroupArgs(private val args: NativeActionArgs) {
        val screenGroup: String? by args.nullableField(ACTION_NAME_SCREENS_GROUP)
    }

    companion object {
        /**
         * Also the argument key read by ScreensGroupArgs, so the argument name matches the action
         * name.
         */
        const val ACTION_NAME_SCREENS_GROUP = "screens_group"
    }
}
