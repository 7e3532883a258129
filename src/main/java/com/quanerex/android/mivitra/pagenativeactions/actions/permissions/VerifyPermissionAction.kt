package com.quanerex.android.mivitra.pagenativeactions.actions.permissions

import com.quanerex.android.mivitra.core.action.ActionArgs
import com.quanerex.android.mivitra.core.action.ActionMetadata
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio

/**
 * Allows to check if permissions have been granted or denied.
 */
internal class VerifyPermissionAction : PageAction {

    override fun getActionScope(): ActionMetadata = ActionMetadata.create()

    override suspend fun execute(
        actionRequest: ActionRequest,
        zendaRaActionApi: WebKitSolmeVio
    ): JsResult {
        val verifyArgs = PermissionListArgs(actionRequest.args)
        val permissionList = verifyArgs.permissionsList

        // An empty list returns an empty map without touching the permissions API.
        if (permissionList.isEmpty()) {
            return JsResult {
                setResultMap(emptyMap())
            }
        }

        // A missing permissions API also gives an empty map. A null status for a permission is
        // passed through as is.
        val result: Map<String, Boolean?> = zendaRaActionApi.permissionsApi?.getPermissionStatuses(permissionList)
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

    inner class PermissionListArgs(args: ActionArgs) {
        val permissionsList: List<String> by args.delegate(listOf<String>(), "permissions")
    }
}
