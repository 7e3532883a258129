package app.debug

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.quanerex.android.remedy.dtos.InputStreamRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

/**
 * Files picked by the user, read through the content resolver.
 */
object FileMetadata {

    /**
     * One multipart part per URI under the given form name, streamed from the resolver with the
     * file's own name and type.
     */
    fun uriToMultipart(contentResolver: ContentResolver, formName: String, uris: List<Uri>): List<MultipartBody.Part> =
        uris.map { uri ->
            val type = (contentResolver.getType(uri) ?: "application/octet-stream").toMediaType()
            MultipartBody.Part.createFormData(formName, getFileName(contentResolver, uri), InputStreamRequestBody(type, contentResolver, uri))
        }

    /**
     * Total size in bytes of the picked files, as the resolver reports it (unknown sizes count 0).
     */
    fun calculateSize(contentResolver: ContentResolver, files: Map<String, List<Uri>>): Long =
        files.values.flatten().sumOf { uri ->
            contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L
            } ?: 0L
        }

    fun getFileName(contentResolver: ContentResolver, uri: Uri): String {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        return uri.lastPathSegment ?: "file"
    }
}
