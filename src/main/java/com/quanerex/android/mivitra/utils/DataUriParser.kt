/*
 * Turns a base64 data URI string into a Base64Model that holds its MIME type and its payload.
 */
package com.quanerex.android.mivitra.utils

internal object DataUriParser {

    private val DATA_URI_PATTERN = "^data:([a-zA-Z0-9\\-+./]+);base64,".toRegex()

    fun String.parseDataUri(): Base64Model {
        // If ";base64," is absent, the payload is the whole input string and the MIME type is
        // null.
        return Base64Model(
            mimeType = extractMimeType(this),
            base64Raw = substringAfter(";base64,")
        )
    }

    private fun extractMimeType(dataUri: String, regex: Regex = DATA_URI_PATTERN): String? =
        try {
            regex.find(dataUri)?.groups?.get(1)?.value
        } catch (_: IndexOutOfBoundsException) {
            null
        }
}
