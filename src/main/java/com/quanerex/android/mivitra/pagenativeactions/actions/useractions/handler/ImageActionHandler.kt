/*
 * Saves an image to the gallery for a page action. handleRequest delegates to an ActionMetadata
 * built around this handler. The ActionHandler callbacks map a download failure to a JsResult
 * error and a ready bitmap to the result of ImageSaver.saveImageToGallery.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler

import android.content.Context
import android.graphics.Bitmap
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.model.RequestActionData
import handlers.ActionHandler
import imageshare.ImageSaver

internal class ImageActionHandler : ActionHandler {

    private val actionHandler = ActionMetadata(this)
    private val mediaUtils = ImageSaver()

    suspend fun handleRequest(context: Context, data: RequestActionData): JsResult =
        actionHandler.execute(context, data)

    //<editor-fold desc="Process Result">
    override fun onDownloadError(context: Context): JsResult =
        JsResult.error("Could not download image. Check if image exists")

    override fun onImageReady(bitmap: Bitmap, context: Context, data: RequestActionData): JsResult =
        mediaUtils.saveImageToGallery(bitmap, context)
    //</editor-fold>
}
