/*
 * Handles the "wk_open_camera" command action. It needs the permissions API and asks for camera
 * permission behind a modal whose title and description come from 'permission_message' or default
 * app strings. Only after permission is granted does it pass control to
 * CameraActionHandler.captureImage and return that result. A missing API or a refused permission
 * ends early with a JsResult error, and a new handler is created for each call.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.CameraActionHandler
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.ForcedModalFactory
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.pagenativeactions.utils.PermissionOptionsFactory
import com.quanerex.android.mobile_permissions.permissions.Permission
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import app.mivitra.zendara.MessageResources

class CameraAction : PageAction {
    class Args(args: NativeActionArgs) {
        val permissionMessage by args.nullableField<Map<String, Any?>>("permission_message")
    }

    companion object;

    override val actionScope: ActionContext = ActionContext.COMMAND

    override val action: String = "wk_open_camera"

    @Suppress("ReturnCount")
    override suspend fun execute(request: NativeActionRequest, context: WebKitSolmeVio): JsResult? {
        // Throws ClassCastException if the context is not a WebKitSolmeVio.
        val targetContext = context as WebKitSolmeVio

        val args = Args(request.args)
        // The API is read once into pApi and reused below, so the later permission call needs no
        // second null check.
        val pApi = targetContext.permissionsApi ?: return JsResult.error(ZendaRaStrings.PERMISSIONS_API_TAG)

        val handler = CameraActionHandler()

        // Title and description fall back independently; any non-null value is turned into text
        // with toString().
        val title = args.permissionMessage?.get("title")
        val description = args.permissionMessage?.get("description")
        val permissionMessage = ForcedModalFactory.create(
            title?.toString() ?: targetContext.context.getString(MessageResources.cameraPermissionTitle),
            description?.toString() ?: targetContext.context.getString(MessageResources.cameraPermissionDescription),
        )

        // The permission options are built from this action's name, "wk_open_camera".
        val allowed = pApi.permissionRequest(
            permission = Permission.Camera,
            forcedModal = permissionMessage,
            params = PermissionOptionsFactory.buildOptions(action),
        )

        if (!allowed) {
            return JsResult.error("Permission not granted.")
        }

        // The handler's result is returned as it is and may be null, as the return type allows.
        return handler.captureImage(targetContext)
    }
}
