/*
 * Opens the system image picker from a page action, waits for the picked content URI, then checks
 * the file type, reads its EXIF rotation, decodes and compresses it, optionally checks its size,
 * and returns it as a filename, size, type and data map. pickImage checks that a registrar and an
 * Android context exist. initPickerAction launches the pick intent and suspends for the result.
 * handleSubscriptionResult and prepareImage do the image work through GalleryImageHandler, and
 * buildFilePayload shapes the reply. Those helpers return null on failure after writing
 * errorMessage, which initPickerAction reads when it builds its validation error.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.GalleryImageHandler
import com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity.ActivityResultRegistrar
import java.io.File

/**
 * Allows interacting with a `gallery` picker
 * ### Handler `pick_image`
 * #### Args
 * ```
 * {
 *   "is_base64": true,
 *   "mime_types": ["jpg","jpeg","png"],
 *   "max_size": 1024.0
 * }
 * ```
 *
 * #### Success return
 * ```
 * {
 *   "filename": "photo.jpg",
 *   "size": 333243,
 *   "type": "jpg",
 *   "data" : "/ffh39hhfhahsfkfhasiodhashdasd...zczxczxc"
 * }
 * ```
 */
class PickImageAction(private val galleryImageHandler: GalleryImageHandler = GalleryImageHandler()) : PageAction {
    override val action: String = "pick_image"
    override val actionInfo: ActionContext = ActionContext.startup

    // Reason of the last failure, reported when no payload could be built
    private var errorMessage: String? = null

    /**
     * The context is cast to WebKitSolmeVio, so any other WebKitActionContext implementation makes
     * this cast throw ClassCastException.
     */
    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitActionContext
    ): JsResult =
        pickImage(request, context as WebKitSolmeVio)

    @Suppress("TooGenericExceptionCaught")
    suspend fun pickImage(
        request: NativeActionRequest,
        context: WebKitSolmeVio
    ): JsResult {
        val activityResultRegistrar = context.activityRegistrar
        val nullableContext = context.nullableContext
        // Both the registrar and a non-null Android context are required; without either, no
        // intent is launched and a validation error is returned at once.
        return if (activityResultRegistrar != null && nullableContext != null) {
            val pickImageOptions = PickImageOptions(request.args)
            initPickerAction(nullableContext, activityResultRegistrar, pickImageOptions)
        } else {
            JsResult.validationError("Pick Image action is not available. If the error persist report it to WebKit.")
        }
    }

    private suspend fun initPickerAction(
        context: Context,
        activityResultRegistrar: ActivityResultRegistrar,
        options: PickImageOptions
    ): JsResult {
        val intent = createPickIntent()
        // The intent is registered first, then awaitResult suspends until the picker delivers its
        // outcome.
        activityResultRegistrar.handleResult(intent)
        val result = activityResultRegistrar.awaitResult()
        // Only RESULT_OK with a non-null data URI goes on to processing. Any other result code
        // reports that no image was selected, and an OK result without a URI gets the generic
        // error. A null payload uses errorMessage, or the generic text when errorMessage is null.
        return if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                handleSubscriptionResult(uri, context, options)?.let {
                    JsResult { setResultMap(it) }
                } ?: JsResult.validationError(
                    errorMessage ?: "Could not complete the action. try again. if the error persist report it to WebKit."
                )
            } ?: JsResult.validationError("Could not complete the action. try again. if the error persist report it to WebKit.")
        } else {
            JsResult.validationError("Pick Image action failed. No image could be selected.")
        }
    }

    private fun createPickIntent(): Intent {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        return intent
    }

    private suspend fun handleSubscriptionResult(
        uri: Uri,
        context: Context,
        options: PickImageOptions
    ): Map<String, Any?>? {
        val file = galleryImageHandler.getFileFromUri(uri, context.contentResolver)
        // A URI that resolves to no file, or a file rejected by matchesMimeType against
        // mime_types, ends the flow here before any stream is opened.
        if (file == null || galleryImageHandler.matchesMimeType(options.mimeTypes, file).not()) {
            errorMessage = "Make sure the PickImageOptions's property mime_types is a string list. The values must be the same extension type of the selected images."
            return null
        }

        // This stream is opened only to read the EXIF rotation; use closes it afterwards and still
        // runs if openInputStream returned null.
        val inputStream = context.contentResolver?.openInputStream(uri)
        val rotation = inputStream.use { galleryImageHandler.getExifRotation(it) }
        val maxSize = options.maxSize
        // prepareImage receives the URI itself rather than the stream closed above.
        val rawImage = prepareImage(context, uri, maxSize, rotation)

        // A null from prepareImage keeps the errorMessage it set and makes this method return
        // null.
        return rawImage?.let {
            val fileImage = buildFilePayload(it, options.isBase64, file)
            fileImage
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun prepareImage(
        context: Context,
        uri: Uri,
        maxSize: Double?,
        rotation: Int
    ): ByteArray? {
        // Any exception from decodeBitmap becomes null. A null bitmap, thrown or returned, sets
        // errorMessage and leaves prepareImage through the non-local return inside run.
        val takenFile = try {
            galleryImageHandler.decodeBitmap(uri, context.contentResolver)
        } catch (ex: Exception) {
            null
        } ?: run {
            errorMessage = "Could not complete the action due to the selected image uri is null."
            return null
        }

        // The EXIF rotation is passed to compressImage, and the compressed bytes are what both the
        // size check and the payload use.
        val compressedImage = galleryImageHandler.compressImage(takenFile, rotation)

        // With max_size absent no limit applies. With a value, isWithinSizeLimit decides, and a
        // failed check records errorMessage and returns null from prepareImage.
        val result = maxSize?.let {
            if (galleryImageHandler.isWithinSizeLimit(it, compressedImage)) {
                compressedImage
            } else {
                errorMessage = "Pick Image action failed. The image pick size is greater than the size specified in the max_size parameter in PickImageOptions."
                return null
            }
        } ?: compressedImage

        return result
    }

    private fun buildFilePayload(
        result: ByteArray?,
        isBase64: Boolean,
        file: File?
    ) = hashMapOf<String, Any?>().apply {
        // The size entry is the byte count, or an empty string when result is null, so its value
        // can be an Int or a String.
        val resultSize = result?.size ?: ""
        put(FILENAME_KEY, file?.name ?: "")
        put(SIZE_KEY, resultSize)
        put(FILE_TYPE, galleryImageHandler.getFileExtension(file))
        // With is_base64 true, data holds the handler's Base64 form; otherwise the raw ByteArray
        // goes into the map.
        put(DATA_KEY, if (isBase64) galleryImageHandler.toBase64(result) else result)
    }

    private class PickImageOptions(args: NativeActionArgs) {
        val maxSize: Double? by args.nullableField("max_size")
        /**
         * false and an empty list are handed to the delegate together with the key names as
         * fallback values.
         */
        val isBase64: Boolean by args.delegate(false, "is_base64")
        val mimeTypes: ArrayList<String> by args.delegate(arrayListOf(), "mime_types")
    }

    private companion object {
        private const val DATA_KEY = "data"
        private const val SIZE_KEY = "size"
        private const val FILENAME_KEY = "filename"
        private const val FILE_TYPE = "type"
    }
}
