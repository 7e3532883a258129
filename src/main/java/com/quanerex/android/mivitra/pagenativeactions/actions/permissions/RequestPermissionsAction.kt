/*
 * Runs a permission request for the page. Arguments are read through RequestArgs, both modal maps
 * are wrapped in ModalConfig and converted, and the permissions API performs the request; its
 * result map is returned to the page. An InvalidModalConfiguration becomes an error result instead
 * of leaving the action.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.permissions

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model.InvalidModalConfiguration
import app.permissions.modal.ModalConfig
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio

/**
 * Allows to request permissions from the page with or without a modal.
 *
 * permissions: contains the permissions to ask for
 * context: the context sent along with the request
 * explanatoryModal: contains the configuration of the explanatory modal
 * forcedModal: contains the configuration of the forced modal
 */
internal class RequestPermissionsAction : PageAction {

    override val actionScope: ActionContext = ActionContext.COMMAND

    override suspend fun execute(
        actionRequest: NativeActionRequest,
        zendaRaActionApi: WebKitSolmeVio
    ): JsResult {
        val requestArgs = RequestArgs(actionRequest.args)
        // This stays null when the page API has no permissions API, and that null is then handed
        // to setResultMap.
        val result: Map<String, Any>?

        try {
            // Arguments are evaluated in the order written, so the forced modal is built before
            // the explanatory one, and both are built before the request runs.
            result = zendaRaActionApi.permissionsApi?.permissionsRequest(
                permissions = requestArgs.permissions,
                forcedModal = ModalConfig(requestArgs.forcedModalConfig).toForcedModal(),
                permissionType = requestArgs.context,
                explainDenyPermissionOption = ModalConfig(requestArgs.explanatoryModalConfig).toExplanatoryModal()
            )
        } catch (configurationException: InvalidModalConfiguration) {
            // Only InvalidModalConfiguration is caught here; any other exception leaves the
            // action.
            return JsResult.error(configurationException.message)
        }

        return JsResult {
            setResultMap(result)
        }
    }

    override val action: String
        get() = actionName

    companion object {
        /**
         * Private, unlike the network action names, so it is reachable only through the action
         * property.
         */
        private const val actionName = "wk:request-permissions"
    }

    /**
     * Each field is read from the raw args through its delegate when accessed. permissions
     * defaults to an empty list when the key is absent, and the other fields default to null.
     */
    inner class RequestArgs(args: NativeActionArgs) {
        val permissions: List<String> by args.delegate(listOf<String>(), "permissions")
        /**
         * This value is passed on as the permission type of the request.
         */
        val context: String? by args.nullableField("context")
        val explanatoryModalConfig: Map<String, String?>? by args.nullableField("explanatoryModal")
        val forcedModalConfig: Map<String, String?>? by args.nullableField("forcedModal")
    }
}
