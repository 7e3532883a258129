/*
 * Pairs a response code with a content type string.
 */
package com.quanerex.android.pdfviewer.utils

internal data class RequestResponseAttributes(val codeResponse: Int, val contentType: String)
