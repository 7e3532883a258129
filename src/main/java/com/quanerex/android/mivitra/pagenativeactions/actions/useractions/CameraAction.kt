package com.quanerex.android.mivitra.pagenativeactions.actions.useractions

import com.quanerex.android.mivitra.core.action.ActionArgs
import com.quanerex.android.mivitra.core.action.ActionMetadata
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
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
    class Args(args: ActionArgs) {
        val permissionMessage by args.nullableField<Map<String, Any?>>("permission_message")
    }

    companion object

    override val actionMetadata: ActionMetadata = ActionMetadata.createDefault()

    override val action: String = "wk_open_camera"

    @Suppress("ReturnCount")
    override suspend fun execute(request: ActionRequest, context: WebKitActionContext): Any? {
        // Throws ClassCastException if the context is not a WebKitSolmeVio.
        val targetContext = context as WebKitSolmeVio

        val args = Args(request.args)
        // The API is read once into a local, so the later request cannot see it become null.
        val pApi = targetContext.permissionsApi ?: return JsResult.error(ZendaRaStrings.permissionsApiTag)

        val handler = CameraActionHandler()

        // Missing or null entries in permission_message fall back to the camera string resources,
        // each field independently.
        val title = args.permissionMessage?.get("title")
        val description = args.permissionMessage?.get("description")
        val permissionMessage = ForcedModalFactory.buildForcedModal(
            title?.toString() ?: targetContext.context.getString(MessageResources.cameraPermissionTitle),
            description?.toString() ?: targetContext.context.getString(MessageResources.cameraPermissionDescription),
        )

        val allowed = pApi.permissionRequest(
            permission = Permission.Camera,
            message = permissionMessage,
            permissionOptions = PermissionOptionsFactory.buildOptions(action),
        )

        // Capture runs only after the camera permission resolves to granted; a denial returns an
        // error instead of opening the camera.
        if (!allowed) {
            return JsResult.error("Permission not granted.")
        }

        return handler.captureImage(targetContext)
    }
}
