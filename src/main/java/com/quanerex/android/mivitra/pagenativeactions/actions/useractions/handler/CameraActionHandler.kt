/*
 * Takes a photo with the device camera for a web page and returns it as a JsResult. captureImage
 * builds an ACTION_IMAGE_CAPTURE intent whose EXTRA_OUTPUT is a URI from ImageSaver. It hands the
 * intent to the activityRegistrar of the given WebKitSolmeVio and suspends until awaitResult
 * yields. On RESULT_OK, GalleryImageHandler rotates, compresses and Base64-encodes the photo at
 * that URI. The result is then wrapped in a map with its type and size, and every other outcome
 * becomes a JsResult error.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.quanerex.android.mivitra.core.js.message.JsResult
import imageshare.ImageSaver
import app.webkit.solmevio.WebKitSolmeVio

/**
 * Handles camera interactions, including image capture, activity results, and image processing.
 *
 */
class CameraActionHandler {

    private val imageSaver = ImageSaver()
    private val galleryImageHandler = GalleryImageHandler()

    /**
     * Reassigned on each captureImage call before the camera starts, because the camera app writes
     * the full image to this URI instead of returning it in the result intent.
     */
    private var capturedUri: Uri? = null // Variável para armazenar o URI da foto

    suspend fun captureImage(webKitSolmeVio: WebKitSolmeVio): JsResult {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        capturedUri = imageSaver.createTempImageUri(webKitSolmeVio.context.applicationContext)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri)

        webKitSolmeVio.activityRegistrar?.handleResult(cameraIntent)
        // If activityRegistrar is null, neither call runs and the elvis below returns the "Could
        // not get the photo" error.
        return webKitSolmeVio.activityRegistrar?.awaitResult()?.let { activityResult ->
            when (activityResult.resultCode) {
                Activity.RESULT_OK -> processCapturedPhoto(capturedUri, webKitSolmeVio.context)
                Activity.RESULT_CANCELED -> JsResult.error("The user canceled the action of taking a photo.")
                else -> JsResult.error("There was an error in the native operation of the camera. If the error persists report it to WebKit.")
            }
        } ?: JsResult.error("Could not get the photo. If the error persists report it to WebKit.")
    }

    private suspend fun processCapturedPhoto(uri: Uri?, context: Context): JsResult {
        val imageBase64String = uri?.let { galleryImageHandler.compressAndRotateImage(context, it) }

        // A null URI, a failed decode and an empty string all end in the processing error.
        return imageBase64String?.takeIf { it.isNotEmpty() }?.let { imageBase64 ->
            val photoData = buildPhotoData(imageBase64, uri)
            JsResult { setResult(photoData) }
        } ?: JsResult.error("Error processing the photo.")
    }

    private fun buildPhotoData(imageBase64: String, uri: Uri?): Map<String, Any?> {
        val imageSize = imageSaver.base64ByteLength(imageBase64)
        return mapOf(
            KEY_TYPE to uri?.let { imageSaver.getFileExtension(it) },
            KEY_SIZE to imageSize,
            KEY_DATA to imageBase64
        )
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_SIZE = "size"
        private const val KEY_DATA = "data"
    }
}
