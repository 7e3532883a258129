/*
 * Checks the format that FileMetadata reads through the ContentResolver against the allowed list.
 * The file is rejected only when that list exists and lacks the format.
 */
package validation

import android.content.ContentResolver
import android.net.Uri
import com.quanerex.android.remedy.dtos.FormatValidation
import app.debug.FileMetadata

object AllowedFormatsRule : FormatRule {
    override fun isValid(formatValidation: FormatValidation, contentResolver: ContentResolver, uri: Uri): Boolean {
        val fileFormat = FileMetadata.getFormat(contentResolver, uri)
        // Without a list of formats every file is accepted.
        return formatValidation.data?.formats?.contains(fileFormat) != false
    }
}
