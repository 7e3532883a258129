/*
 * Tracking app names, each mapped to the string held in value.
 */
package com.quanerex.android.pdfviewer.tracking

internal enum class TrackerApp(val value: String) {
    FRICTION("friction")
}
