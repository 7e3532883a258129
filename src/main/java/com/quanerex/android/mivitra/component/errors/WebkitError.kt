package com.quanerex.android.mivitra.component.errors

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlin.text.Regex

/**
 * Base implementation of [WebErrorInfo] containing common error information.
 *
 * Sensitive data (such as `session_id` and `APP_TOKEN`) is masked in the description.
 *
 * @property code The numeric value and code of the error.
 * @property reason The error message to sanitize.
 * @property type The type of error.
 * @property additionalInfo Optional technical debugging information.
 */
internal abstract class WebkitError(
    errorCode: Int,
    requestId: String?,
    transactionId: String?,
    errorType: String,
    reason: String?,
    private val additionalInfo: String? = null,
) : WebErrorInfo {
    /**
     * Computed once at construction, so later code reads only the masked text; a null message
     * stays null.
     */
    private val sanitizedReason: String? = reason?.sanitize()

    private val code: Int = errorCode

    private val type: String = errorType

    override fun getErrorValue(): Int = code

    override fun getErrorCode(): Int? = code

    override fun getErrorType(): String = type

    override fun getDebugInfo(): String? = additionalInfo

    override fun getDescription(): String? = sanitizedReason

    /**
     * No url is given apart from the description.
     */
    override fun getUrl(): String? = null

    /**
     * Sanitizes a message by replacing the values of sensitive keys with asterisks.
     * The message is URL-decoded first.
     */
    private fun String.sanitize(): String {
        // Decoding first makes encoded keys like session_id%3D match the mask. Malformed escapes
        // fall back to the raw text.
        var result = try {
            URLDecoder.decode(this, StandardCharsets.UTF_8.name())
        } catch (e: IllegalArgumentException) {
            this
        } catch (e: UnsupportedEncodingException) {
            this
        }
        for (key in sensitiveKeys) {
            // Case-insensitive; masks the value up to the next ampersand or whitespace, e.g.
            // "a=1&APP_TOKEN=xyz&b=2" becomes "a=1&APP_TOKEN=****&b=2".
            val regex = "(?i)(${Regex.escape(key)}=)([^&\\s]+)".toRegex()
            // Keeps the key and equals sign from group 1 and replaces only the value.
            result = regex.replace(result) { match -> "${match.groups[1]?.value}****" }
        }
        return result
    }

    companion object {
        /** Keys of sensitive data that must be masked in error messages. */
        private val sensitiveKeys = listOf("session_id", "APP_TOKEN")
    }
}
