/*
 * Saves bitmaps as JPEG, either to a file exposed through a FileProvider content URI for sharing
 * or into the device gallery, and decodes Base64 image data. Gallery saving inserts straight into
 * MediaStore on Android Q and later. On older versions it writes a file into an album folder and
 * registers it in MediaStore. The outputStream field is shared: saveBitmapForSharing and the pre-Q
 * save open it, and recycleBitmap, called in their finally blocks, closes it and recycles the
 * bitmap. Every save recycles the bitmap it was given, and the gallery paths report failures as
 * JsResult validation errors instead of throwing.
 */
package imageshare

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.core.content.FileProvider
import app.webkit2.WebkitIssueTracker
import com.quanerex.android.commons.logging.Log
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mplay_tv.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID

class ImageSaver {
    /**
     * Set only by saveBitmapForSharing and the pre-Q gallery save, and closed by recycleBitmap.
     */
    private var outputStream: FileOutputStream? = null

    fun decodeBase64(base64: String): ByteArray? {
        var imageData: ByteArray? = null
        try {
            val base64ByteArray = base64.toByteArray()
            // Malformed input makes Base64.decode throw IllegalArgumentException, a
            // RuntimeException, so the catch below turns it into null.
            imageData = Base64.decode(base64ByteArray, Base64.DEFAULT)
        } catch (e: RuntimeException) {
            // Invalid Base64 input: null is returned
        }
        return imageData
    }

    fun recycleBitmap(bitmap: Bitmap) {
        try {
            // A close failure is only logged, so the bitmap is still recycled.
            outputStream?.close()
        } catch (ioException: IOException) {
            Log.error(
                ImageSaver::class.java.name,
                "There was an error cleaning the resources: ${ioException.message}"
            )
        }
        // After this the bitmap's pixels are freed, so callers must not draw or compress it again.
        bitmap.recycle()
    }

    /**
     * Returns the directory where the album is located
     */
    private fun getAlbumDirectory(context: Context): File {
        val directory = File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            getAlbumName(context)
        )
        if (!directory.exists()) {
            // The failure is only logged and the directory is returned anyway; createTempFile then
            // throws IOException, which saveImageToGallery turns into an error result.
            if (!directory.mkdirs()) {
                Log.error(
                    ImageSaver::class.java.name,
                    "Error creating pictures album"
                )
            }
        }
        return directory
    }

    fun getAlbumName(context: Context): String {
        return context.getString(R.string.album_name)
    }

    /**
     * Decoded byte length of a Base64 string
     */
    fun base64ByteLength(base64: String): Int {
        val imageData = decodeBase64(base64)
        // Invalid Base64 gives 0 rather than null.
        return imageData?.size ?: 0
    }

    /**
     * Obtain the URI file's extension
     */
    fun getFileExtension(uri: Uri): String {
        val uriString = uri.toString()
        return uriString.substring(uriString.lastIndexOf(".") + 1)
    }

    /**
     * Generates a random filename with UUID
     *
     * @return randomly generated filename
     */
    private fun randomFileName(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Creates a temporary JPEG file in the app's DCIM files folder and returns its content URI.
     *
     * @return Uri of the new temporary image, or null if it can not be created
     */
    fun createTempImageUri(context: Context?): Uri? {
        var imageUri: Uri? = null

        try {

            // A null context gives a null directory, so createTempFile uses the default temp
            // directory and no URI is produced below.
            val storageDir = context?.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            // createTempFile puts random characters between the millisecond prefix and ".jpg" and
            // already creates the empty file, so createNewFile returns false.
            val image = File.createTempFile(
                System.currentTimeMillis().toString(),
                ".jpg",
                storageDir
            )
            image.createNewFile()
            image.deleteOnExit()

            if (context != null) {
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover this directory.
                imageUri = FileProvider.getUriForFile(context, context.packageName + ".provider", image)
            }
        } catch (it: IOException) {
            // The IOException is only printed, and null is returned.
            it.printStackTrace()
        }
        return imageUri
    }

    /**
     * Saves the bitmap as a JPEG in the app's pictures folder and returns its content URI for sharing
     */
    fun saveBitmapForSharing(shareImage: Bitmap?, context: Context, fileName: String?): Uri? {
        // A fixed default name makes repeated shares overwrite the same file, because
        // FileOutputStream truncates it.
        val name = fileName ?: "QR_Example_Shop.jpg"
        var shareUri: Uri? = null
        if (shareImage != null) {
            try {
                val shareFile = File(
                    context.getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES
                    ),
                    name
                )
                outputStream = FileOutputStream(shareFile)
                // Quality 80 on the 0–100 JPEG scale; the Boolean result of compress is ignored.
                shareImage.compress(Bitmap.CompressFormat.JPEG, 80, outputStream!!)
                shareUri = FileProvider.getUriForFile(context, context.packageName + ".provider", shareFile)
            } catch (exception: IOException) {
                WebkitIssueTracker.logException(
                    "There was an error sharing the image: ", exception
                )
            } finally {
                // The bitmap is recycled and the stream closed whether or not saving succeeded.
                recycleBitmap(shareImage)
            }
        }
        return shareUri
    }

    fun insertImageIntoMediaStore(context: Context, file: File) {
        val values =
            ContentValues().apply {
                put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
                // The bucket ID is the hash of the lowercased full path, and the "_data" column
                // stores the absolute path so MediaStore points at the existing file.
                put(
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    file.toString().lowercase(Locale.US).hashCode()
                )
                put(
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    file.name.lowercase(Locale.US)
                )
                put("_data", file.absolutePath)
            }
        // The returned row URI is ignored.
        context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
    }

    fun saveImageToGallery(finalBitmap: Bitmap, context: Context): JsResult {
        // RELATIVE_PATH and IS_PENDING, used by saveImageToMediaStore, exist only from Q (API 29).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveImageToMediaStore(finalBitmap, context)
        }
        var jsResponse = JsResult.success()

        try {
            val directory = getAlbumDirectory(context)
            // The random UUID prefix, plus createTempFile's own suffix, keeps gallery file names
            // distinct.
            var imageFile = File.createTempFile(
                randomFileName(),
                ".jpg",
                directory
            )
            outputStream = FileOutputStream(imageFile)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream!!)
            insertImageIntoMediaStore(context, imageFile)
            jsResponse = JsResult.success()

        } catch (iOException: IOException) {
            WebkitIssueTracker.logException(
                "There was an error saving image in storage: ",
                iOException
            )
            jsResponse = JsResult.validationError(
                "The image could not be saved by the follow exception: $iOException"
            )

        } catch (e: Exception) {
            WebkitIssueTracker.logException(
                "There was an error saving image in storage: ",
                e
            )
            jsResponse = JsResult.validationError(
                "The image could not be saved by the follow exception: $e"
            )

        } finally {
            recycleBitmap(finalBitmap)
            // Returning from finally makes jsResponse the result on every path.
            return jsResponse
        }

    }

    fun saveImageToMediaStore(finalBitmap: Bitmap, context: Context): JsResult {
        var jsResponse = JsResult.success()
        try {
            context.contentResolver.let { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, randomFileName())
                    // IS_PENDING 1 keeps the entry hidden from other apps until the bytes are
                    // written.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // RELATIVE_PATH places the image in the shared Pictures folder instead of the
                    // app's own files.
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri =
                    resolver.insert(
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                        contentValues
                    )

                // A null insert means nothing can be written, so an error is returned while the
                // bitmap is still recycled.
                if (imageUri == null) {
                    jsResponse = JsResult.validationError(info = "The image could not be saved")
                }
                imageUri?.let {
                    // If insert returns null, nothing is written and an error is returned.
                    resolver.openFileDescriptor(imageUri, "w", null).use { pfd ->
                        FileOutputStream(pfd?.fileDescriptor).use {
                            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
                            it.close()
                        }
                    }
                    // Clearing first makes the update change only IS_PENDING, which publishes the
                    // finished image.
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(imageUri, contentValues, null, null)
                }
            }
        } catch (exceptions: Exception) {
            jsResponse = JsResult.validationError(
                info = exceptions.message
            )
        } finally {
            // This path uses its own stream, so the bitmap is recycled directly rather than
            // through recycleBitmap.
            finalBitmap.recycle()
            return jsResponse
        }
    }
}
