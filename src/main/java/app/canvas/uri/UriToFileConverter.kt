/*
 * Turns a Uri into a java.io.File when it is a local path rather than a content URI. convert casts
 * its input to Uri and delegates to toFile, which returns null for anything isFileUri rejects.
 */
package app.canvas.uri

import android.net.Uri
import com.quanerex.android.everest_canvas.core.base.request.ActionRequest
import java.io.File
import uriutils.isContentUri
import uriutils.localPath

internal class UriToFileConverter : Converter {
    override fun convert(
        value: Any,
        request: ActionRequest,
    ): File? = toFile(
        uri = value as Uri,
        request = request,
    )

    fun isFileUri(uri: Uri): Boolean =
        !uri.isContentUri && (uri.scheme == null || uri.scheme == "file") && uri.path.orEmpty().contains('/') && uri.localPath != null

    fun toFile(
        uri: Uri,
        request: ActionRequest,
    ): File? {
        if (!isFileUri(uri)) {
            return null
        }
        // A file-scheme URI uses only its path. With no scheme, the whole URI string becomes the
        // path, e.g. "/sdcard/a.png".
        return if (uri.scheme == "file") {
            uri.path?.let(::File)
        } else {
            uri.toString().let(::File)
        }
    }
}
