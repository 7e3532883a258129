/*
 * Turns an image URI into a rotated, JPEG-compressed Base64 string, and offers helpers for file
 * paths, size limits and MIME filters. compressAndRotateImage drives the main path. It reads the
 * EXIF orientation from one stream and decodes the bitmap from a second. It then passes both to
 * compressImage on the Default dispatcher and encodes the bytes with NO_WRAP, so the string has no
 * line breaks. Any null along the way, such as a missing stream or an undecodable image, ends as a
 * null result; the class keeps no fields.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import com.quanerex.android.commons.logging.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webkit2.WebkitIssueTracker
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern

/**
 * Handles operations related to image selection from the gallery.
 *
 */
class GalleryImageHandler {
    internal suspend fun compressAndRotateImage(context: Context, uri: Uri): String? {
        val contentResolver = context.contentResolver
        // The stream opened here is read only for EXIF and is closed once read; decoding
        // opens a second stream on the same URI.
        val exifRotation = contentResolver?.openInputStream(uri).use { getExifRotation(it) }

        // Decode the image into a Bitmap
        val compressedImageBytes = contentResolver
            .let { decodeBitmap(uri, it) }
            ?.let { compressImage(it, exifRotation) }

        // Convert the byte array to a Base64 string
        return compressedImageBytes?.let { toBase64(it) }
    }

    /**
     * A nonzero rotation draws a rotated copy through the matrix, so 90 on a 4000x3000 bitmap
     * yields 3000x4000. Both branches compress at quality 70.
     */
    internal suspend fun compressImage(bitmap: Bitmap, rotation: Int): ByteArray =
        withContext(Dispatchers.Default){
            val stream = ByteArrayOutputStream()

            val finalBitmap = if (rotation != 0) {
                val matrix = Matrix()
                matrix.preRotate(rotation.toFloat())
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            } else {
                bitmap
            }

            finalBitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, stream)
            stream.toByteArray()
        }

    /**
     * Keeps everything after the last dot, so "/a/photo.jpg" gives "jpg"; with no dot, lastIndexOf
     * gives -1 and the whole string comes back.
     */
    internal fun getFileExtension(file: File?): String {
        val fileName = file.toString()
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    internal fun getFileFromUri(uri: Uri?, contentResolver: ContentResolver?): File? {
        val path = queryFilePath(uri, contentResolver)
        return if (path != null) File(path) else null
    }

    @Suppress("NestedBlockDepth")
    internal fun decodeBitmap(uri: Uri?, contentResolver: ContentResolver) : Bitmap? {

        var bitmap: Bitmap? = null

        // A null URI or a null stream leaves bitmap null; decodeStream also returns null for data
        // it cannot decode.
        uri?.let {
            val fis = contentResolver.openInputStream(it)
            fis?.use { stream ->
                bitmap = BitmapFactory.decodeStream(stream)
            }
        }
        return bitmap
    }

    /**
     * Maps EXIF orientation 6 to 90, 3 to 180 and 8 to 270 degrees, and every other value,
     * mirrored ones included, to 0. The stream-based ExifInterface needs API N, so older devices,
     * a null stream and an IOException also give 0.
     */
    @Suppress("TooGenericExceptionCaught")
    internal fun getExifRotation(inputStream: InputStream?) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && inputStream != null) {
            try {
                val exifInterface = ExifInterface(inputStream)
                when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ORIENTATION_UNDEFINED)) {
                    ORIENTATION_ROTATE_90 -> 90
                    ORIENTATION_ROTATE_180 -> 180
                    EXIF_ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } catch (ioException: IOException) {
                Log.error("ERRO_IOEXCEPTION", ioException.message)
                0
            }
        } else {
            0
        }

    private fun queryFilePath(uri: Uri?, contentResolver: ContentResolver?): String? {
        if (uri == null || contentResolver == null) return null
        return try {
            // A missing DATA column (-1) or an empty cursor gives null, and use closes the cursor
            // either way.
            contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (columnIndex != -1 && cursor.moveToFirst()) cursor.getString(columnIndex) else null
            }
        } catch (e: Exception) {
            // Any exception is reported and turned into null, so callers only ever see a missing
            // path.
            WebkitIssueTracker.logException(e.message ?: "Could not get file path.", e)
            null
        }
    }

    private fun toBase64(imageBytes: ByteArray): String =
        Base64.encodeToString(imageBytes, Base64.NO_WRAP)

    /**
     * False for null bytes or a null or non-positive limit; otherwise the comparison is inclusive,
     * so 1024 bytes against 1024.0 passes.
     */
    fun isWithinSizeLimit(maxSizeImage: Double?, imageInBytes: ByteArray?) =
        imageInBytes
            ?.size
            ?.toDouble()
            ?.let { imageSize -> maxSizeImage != null && maxSizeImage > 0.0 && imageSize <= maxSizeImage }
            ?: false

    /**
     * The entries become one regex alternation searched anywhere in the path string, so
     * ["jpg","png"] gives "jpg|png" and matches "/x/a.png"; an empty list returns false.
     */
    fun matchesMimeType(mimeTypes: ArrayList<String>, file: File?): Boolean =
        mimeTypes
            .takeIf { it.isNotEmpty() }
            ?.let {
                Pattern
                    .compile(joinMimeTypes(mimeTypes))
                    .matcher(file.toString())
                    .find()
            }
            ?: false

    /**
     * Appends "|" after each entry and then drops the last character; it depends on a non-empty
     * list, since deleteCharAt(-1) would throw.
     */
    private fun joinMimeTypes(mimeTypes: ArrayList<String>) =
        StringBuilder().apply {
            mimeTypes.forEach {
                this.append("$it|")
            }
        }.let { it.deleteCharAt(it.length - 1) }.toString()

    companion object {
        private const val ORIENTATION_UNDEFINED = 0
        private const val ORIENTATION_ROTATE_90 = 6
        private const val ORIENTATION_ROTATE_180 = 3
        private const val EXIF_ORIENTATION_ROTATE_270 = 8
        private const val COMPRESS_QUALITY = 70
    }
}
