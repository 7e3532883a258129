/*
 * Accepts every file whatever the validation data says; FormatRuleFactory returns it for unknown
 * keys.
 */
package validation

import android.content.ContentResolver
import android.net.Uri
import com.quanerex.android.remedy.dtos.FormatValidation

object AcceptAllFormatRule : FormatRule {
    override fun isValid(formatValidation: FormatValidation, contentResolver: ContentResolver, uri: Uri): Boolean = true
}
