/*
 * Holds base64 text with an optional, nullable MIME type.
 */
package com.quanerex.android.mivitra.utils

data class Base64Model(
    val mimeType: String?,
    val base64Raw: String
)
