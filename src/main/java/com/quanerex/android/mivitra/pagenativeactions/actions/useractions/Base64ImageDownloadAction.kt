/*
 * Handles the "base64_download" page action. It checks that a base64 'data' argument is present,
 * then asks the permissions API for write-storage access behind a modal whose title and
 * description come from 'permission_message' or fall back to app strings. Once access is granted,
 * it decodes the string to a bitmap and hands it to ImageSaver for the gallery. Every failure
 * point returns a JsResult error instead of throwing. Malformed base64 is caught as
 * IllegalArgumentException, and bytes that are not an image give a null bitmap, which toJsResult
 * turns into the same error.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.quanerex.android.mivitra.core.action.ActionArgs
import com.quanerex.android.mivitra.core.action.ActionMetadata
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.ForcedModalFactory
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.pagenativeactions.utils.PermissionOptionsFactory
import com.quanerex.android.mobile_permissions.permissions.Permission
import imageshare.ImageSaver
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import app.mivitra.zendara.MessageResources

class Base64ImageDownloadAction : PageAction {
    /**
     * Both keys are optional in the request, so each field is nullable and execute handles the
     * null case itself.
     */
    class Args(args: ActionArgs) {
        val data by args.nullableField<String>("data")
        val permissionMessage by args.nullableField<Map<String, Any?>>("permission_message")
    }

    companion object

    override val actionMetadata: ActionMetadata
        get() = ActionMetadata.createDefault()

    override val action: String
        get() = "base64_download"

    @Suppress("ReturnCount")
    override suspend fun execute(request: ActionRequest, context: WebKitActionContext): Any? {
        // The permissions API and the Android context are only reachable through WebKitSolmeVio,
        // so the generic context is cast; any other context type throws ClassCastException.
        val targetContext = context as WebKitSolmeVio

        val args = Args(request.args)
        val downloadData = args.data

        // Null and "" are both rejected here, before any permission prompt is shown.
        if (downloadData.isNullOrEmpty()) {
            return JsResult.error("The 'data' argument cannot be empty or null.")
        }

        if (targetContext.permissionsApi == null) {
            return JsResult.error(ZendaRaStrings.permissionsApiTag)
        }

        // Each modal text falls back on its own, so a request that gives only "title" still gets
        // the default storage description; non-string values become text through toString().
        val title = args.permissionMessage?.get("title")
        val description = args.permissionMessage?.get("description")
        val permissionMessage = ForcedModalFactory.buildForcedModal(
            title?.toString() ?: targetContext.context.getString(MessageResources.storagePermissionTitle),
            description?.toString() ?: targetContext.context.getString(MessageResources.storagePermissionDescription),
        )

        return try {
            // The API is looked up again here; if it is gone, the permission counts as not granted.
            val allowed = targetContext.permissionsApi?.permissionRequest(
                permission = Permission.WriteExternalStorage,
                message = permissionMessage,
                permissionOptions = PermissionOptionsFactory.buildOptions(action),
            ) ?: false

            if (!allowed) {
                return JsResult.error("Permission not granted.")
            }

            // Base64.decode throws IllegalArgumentException on invalid input, which the catch
            // below handles; valid base64 that is not an image yields null instead.
            val image = decodeBase64ToBitmap(downloadData)

            return toJsResult(image, targetContext.context)
        } catch (e: IllegalArgumentException) {
            JsResult.error("Failed to generate 'image', check that the base64 string is correct.")
        }
    }

    /**
     * A null bitmap maps to the error result; otherwise the result of saving to the gallery is
     * returned unchanged.
     */
    fun toJsResult(bitmap: Bitmap?, context: Context): JsResult = bitmap?.let {
        ImageSaver().saveImageToGallery(it, context)
    } ?: JsResult.error("Failed to generate 'image', check that the base64 string is correct.")

    @Suppress("TooGenericExceptionThrown")
    fun decodeBase64ToBitmap(base64String: String): Bitmap? {
        // The string is decoded as it is, with no prefix stripped, and the whole byte array from
        // offset 0 is handed to BitmapFactory.
        val imageBytes = Base64.decode(base64String, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }
}
