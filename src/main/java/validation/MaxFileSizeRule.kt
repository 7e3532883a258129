/*
 * Rejects a file whose FileMetadata size exceeds the data's max converted to Int. A size equal to
 * max passes, and a missing max becomes Int.MAX_VALUE.
 */
package validation

import android.content.ContentResolver
import android.net.Uri
import com.quanerex.android.remedy.dtos.FormatValidation
import app.debug.FileMetadata

object MaxFileSizeRule : FormatRule {
    override fun isValid(formatValidation: FormatValidation, contentResolver: ContentResolver, uri: Uri): Boolean {
        val fileSize = FileMetadata.getSize(contentResolver, uri)
        val maxFileSize = formatValidation.data?.max?.toInt() ?: Int.MAX_VALUE
        return fileSize <= maxFileSize
    }
}
