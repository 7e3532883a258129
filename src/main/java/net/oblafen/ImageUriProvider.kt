/*
 * Produces a URI where a new JPEG can be stored, chosen by API level: a MediaStore row in Pictures
 * on Q and later, a content URI for a temp file in app-specific DCIM on N through P, and a plain
 * file URI in public DCIM below N. Names come from the current time in milliseconds.
 */
package net.oblafen

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.logging5.Logger
import fileshare.SharedFileUris
import java.io.File
import java.io.IOException

internal class ImageUriProvider(private val webkitLogger: Logger) {
    fun createImageUri(context: Context?): Uri? {
        // A null context gives null here, and insert can itself return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis().toString() + ".jpg")
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            return context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return try {
                // create a temp file in the app's external DCIM folder
                val path = context?.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                // createTempFile creates the file and puts random characters between the millis
                // prefix and .jpg; with a null context, path is null and the default temp
                // directory is used before the let below yields null.
                val file = File.createTempFile(
                    System.currentTimeMillis().toString(),
                    ".jpg",
                    path
                )
                context?.let {
                    // content URI for the file under the "<package>.provider" authority
                    SharedFileUris.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        file
                    )
                }
            } catch (exc: IOException) {
                // Any IOException, such as an unwritable directory, is logged and the method
                // returns null.
                webkitLogger.error(exc, "Failed to get the path of the image.")
                exc.printStackTrace()
                null
            }
        }
        // Only reached below N: a file URI under a ".webkit" folder in the public DCIM directory,
        // e.g. DCIM/.webkit/1700000000000.jpg on external storage.
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val storagePath = File(storageDir.absolutePath + File.separator + ".webkit")
        storagePath.mkdirs()
        val file = storagePath.absolutePath + File.separator + fileName
        // No file is created here; the URI points at a path that may not exist yet.
        return Uri.fromFile(File(file))
    }
}
