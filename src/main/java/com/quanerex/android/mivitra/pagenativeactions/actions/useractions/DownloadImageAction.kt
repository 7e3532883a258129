/*
 * Serves the page's image-download request. It rejects a missing or empty path first, then rejects
 * the call when no permissions API is present, and otherwise asks for write-storage permission
 * through a forced modal. When permission is granted, it packs method, params and path into a
 * RequestActionData. It then returns whatever result ImageActionHandler produces for that data
 * with the page context.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.ForcedModalFactory
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.ImageActionHandler
import com.quanerex.android.mivitra.pagenativeactions.model.RequestActionData
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.pagenativeactions.utils.PermissionOptionsFactory
import com.quanerex.android.mobile_permissions.permissions.Permission
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import app.mivitra.zendara.MessageResources

class DownloadImageAction : PageAction {
    override val action: String = DOWNLOAD_IMAGE_ACTION

    override val actionScope: ActionContext = ActionContext.create()

    override suspend fun execute(
        request: NativeActionRequest,
        solmeVio: WebKitSolmeVio,
    ): JsResult {
        val args = DownloadImageArgs(request.args)
        val permissionsNativeApi = solmeVio.permissionsApi

        // The path is checked before the permissions API, so an empty path is reported even when
        // that API is also missing.
        if (args.path.isNullOrEmpty()) {
            return JsResult.validationError(
                "The 'path' cannot be empty or null and should be a valid image resource path for" +
                    " download from https://frontend.example"
            )
        }

        return if (permissionsNativeApi != null) {
            // The builder is filled straight from the arguments, so method and params may still be
            // null here.
            val requestActionData = RequestActionData()
                .setMethod(args.method)
                .setParams(args.params)
                .setPath(args.path)
            val handler = ImageActionHandler()
            val permissionMessage = args.permissionMessage
            val defaultTitle: String = solmeVio.context.getString(MessageResources.permissionTitle)
            val defaultDescription: String =
                solmeVio.context.getString(MessageResources.downloadImageDescription)

            // A title or description in permission_message overrides the string-resource default,
            // and toString turns any map value into text.
            val modal = ForcedModalFactory.create(
                title = (permissionMessage?.get("title") ?: defaultTitle).toString(),
                description = (permissionMessage?.get("description") ?: defaultDescription).toString()
            )

            // A null result counts as denied, so only an explicit grant reaches the handler.
            val isPermissionGranted = solmeVio.permissionsApi?.permissionRequest(
                Permission.WriteExternalStorage,
                modal,
                PermissionOptionsFactory.buildOptions(DOWNLOAD_IMAGE_ACTION)
            ) ?: false

            if (isPermissionGranted) {
                handler.handleRequest(solmeVio.context, requestActionData)
            } else {
                JsResult.validationError("Permission not granted.")
            }
        } else {
            JsResult.validationError(ZendaRaStrings.PERMISSIONS_API_NOT_PROVIDED)
        }
    }

    /**
     * Each field reads one request key and is null when that key is absent; unlike the file
     * action's arguments, there are no legacy key fallbacks.
     */
    internal class DownloadImageArgs(args: NativeActionArgs) {

        val method by args.nullableField<String>("method")

        val params by args.nullableField<List<*>>("params")

        val path by args.nullableField<String>("path")

        val permissionMessage by args.nullableField<Map<*, *>>("permission_message")
    }

    companion object {
        /**
         * Action name exposed through action and also passed to the permission options builder.
         */
        private const val DOWNLOAD_IMAGE_ACTION = "download_image"
    }
}
