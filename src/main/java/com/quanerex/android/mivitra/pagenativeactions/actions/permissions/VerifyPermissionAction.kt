/*
 * Reports the grant status of the permissions named by the page. It reads the permission list from
 * the request and returns an empty result map when that list is empty. Otherwise it returns the
 * status map from the permissions API as it is.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.permissions

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.js.message.JsResult
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio

/**
 * Allows to check if permissions have been granted or denied.
 */
internal class VerifyPermissionAction : PageAction {

    override val actionScope: ActionContext = ActionContext.COMMAND

    override suspend fun execute(
        actionRequest: NativeActionRequest,
        zendaRaActionApi: WebKitSolmeVio
    ): JsResult {
        val verifyArgs = PermissionListArgs(actionRequest.args)
        val permissionList = verifyArgs.permissionsList

        // An empty or missing permissions list returns an empty map without calling the
        // permissions API.
        if (permissionList.isEmpty()) {
            return JsResult {
                setResultMap(emptyMap())
            }
        }

        // A missing permissions API also yields an empty map, so the page cannot tell it apart
        // from an empty request.
        val result: Map<String, Any> = zendaRaActionApi.permissionsApi?.getPermissionStatuses(permissionList)
            ?: emptyMap()

        return JsResult {
            setResultMap(result)
        }
    }

    override val action: String
        get() = actionName

    companion object {
        private const val actionName = "wk:verify-permissions"
    }

    /**
     * Uses the same permissions key and empty-list default as the request action's arguments.
     */
    inner class PermissionListArgs(args: NativeActionArgs) {
        val permissionsList: List<String> by args.delegate(listOf<String>(), "permissions")
    }
}
