/*
 * Tracking view names, each mapped to the string held in value.
 */
package com.quanerex.android.pdfviewer.tracking

internal enum class TrackerView(val value: String) {
    EMPTY(""),
    DOWNLOAD_STATUS("download/status"),
    SHOWING("showing")
}
