/*
 * Declares three plain error constants for height sizes, carrying no data.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.webview.height

enum class HeightSizeErrors {
    InvalidByNegativeSize,
    InvalidValue,
    InvalidByAvailability
}
