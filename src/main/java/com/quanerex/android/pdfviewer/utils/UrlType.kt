/*
 * Holds a nullable type string and a flag marking a PDF.
 */
package com.quanerex.android.pdfviewer.utils

data class UrlType(
    val type: String?,
    val isPdf: Boolean
)
