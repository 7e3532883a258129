/*
 * Maps a validation key to its rule; null or unrecognised keys get AcceptAllFormatRule.
 */
package validation

internal object FormatRuleFactory {

    fun ruleFor(key: String?): FormatRule = when (key) {
        "allowed_file_formats" -> AllowedFormatsRule
        "file_max_size" -> MaxFileSizeRule
        else -> AcceptAllFormatRule
    }
}
