/*
 * Tracking event names, each mapped to a string value, some of them slash-separated paths such as
 * download/retry.
 */
package com.quanerex.android.pdfviewer.tracking

internal enum class TrackerEvent(val value: String) {
    BACK("back"),
    SHARE("share"),
    DOWNLOAD("download"),
    DOWNLOAD_RETRY("download/retry"),
    RETRY("retry"),
    SHOW_ERROR("show_error"),
    TAP_HYPERLINK("tap_hyperlink")
}
