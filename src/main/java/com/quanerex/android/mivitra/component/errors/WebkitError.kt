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
 * @property errorValue The numeric value of the error.
 * @property errorCode The numeric code of the error.
 * @property message The error message to sanitize.
 * @property errorType The type of error.
 * @property errorDescription The error description, exposed as [url].
 * @property debugInfo Optional technical debugging information.
 */
internal abstract class WebkitError(
    override val errorValue: Int,
    override val errorCode: Int?,
    message: String?,
    override val errorType: String,
    private val errorDescription: String,
    override val debugInfo: String? = null,
) : WebErrorInfo {
    /**
     * Computed once at construction, so later code reads only the masked text; a null message
     * stays null.
     */
    override val description: String? = message?.sanitize()

    /**
     * Returns the description argument under the url name.
     */
    override val url: String?
        get() = errorDescription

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
