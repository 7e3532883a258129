/*
 * Two tracking provider constants that, unlike the other tracker enums, carry no string value.
 */
package com.quanerex.android.pdfviewer.tracking

internal enum class TrackerProvider {
    ANALYTICS, MELIDATA
}
