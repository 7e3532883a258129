/*
 * Converts and creates URIs for files that are picked or captured. toFileUri turns a content URI
 * into a file URI that points at a copy in the app cache. createImageUri reserves a location for a
 * new JPEG photo, choosing the storage scheme by Android version. The two methods share no state;
 * the injected logger is used only when creating the image file fails. On the failures they catch,
 * the methods fall back instead of throwing: toFileUri returns its input URI and createImageUri
 * returns null.
 */
package com.quanerex.android.mivitra.component.config.filechooserconfig

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.bridge.invoke.WebkitComponentLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class FileChooserUriHelper(private val loggerConfig: WebkitComponentLogger) {

    // Copies a content URI into a temporary cache file and returns that file's URI.
    fun toFileUri(context: Context?, uri: Uri): Uri {
        // Only content URIs with a non-null context are copied; file URIs and any call with a null
        // context return the input unchanged.
        return if (uri.scheme == "content" && context != null) {
            try {
                val resolver = context.contentResolver
                val mimeType = resolver.getType(uri)
                // The extension comes from the resolver's MIME type; if that type is null or maps
                // to no known extension, nothing is copied and the input URI is returned.
                val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: return uri

                // createTempFile inserts a unique part between prefix and suffix, so repeated
                // calls never overwrite each other; for image/png the file ends in .png.
                val tempFile = File.createTempFile("melifile", ".$ext", context.cacheDir)
                val inputStream = resolver.openInputStream(uri)

                // use closes both streams even if copying throws; a null stream from the resolver
                // leaves the temp file empty, and its URI is still returned.
                inputStream.use { input ->
                    FileOutputStream(tempFile).use { outputStream ->
                        input?.copyTo(outputStream)
                    }
                }

                Uri.fromFile(tempFile)
            } catch (e: IOException) {
                uri
            }
        } else {
            uri
        }
    }

    fun createImageUri(context: Context?): Uri? {
        // On Android 10 and later a row is inserted into MediaStore under Pictures; the result is
        // null when the context is null or the insert fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.TITLE, System.currentTimeMillis().toString() + ".jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures")
            }
            return context?.contentResolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return try {
                // On Android 7 to 9 the file lives in the app's external DCIM folder and is shared
                // through a FileProvider whose authority is the package name plus .provider.
                val image = File.createTempFile(
                    System.currentTimeMillis().toString(),
                    ".jpg",
                    context?.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                )
                context?.let { FileProvider.getUriForFile(it, "${it.packageName}.provider", image) }
            } catch (ex: IOException) {
                loggerConfig.logSink?.error(ex, "Failed to get the path of the image.")
                ex.printStackTrace()
                null
            }
        } else {
            // The DCIM constant is only a relative name, so it is resolved against the public
            // external storage directory.
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + ".webkit")
            // The mkdirs result is ignored, and the photo file itself is not created here; the
            // returned URI only names a path.
            dir.mkdirs()
            val photoPath = "${dir.absolutePath}${File.separator}${System.currentTimeMillis()}.jpg"
            return Uri.fromFile(File(photoPath))
        }
    }
}
