package com.quanerex.android.mivitra.pagenativeactions.actions.webview.height

/**
 * The units a page may give a height in: pixels ("px") or a percentage of the screen ("%"), as
 * SizeHelper.parseSizeValue reads them. Written from its callers (HeightSpec, WebViewHeightResizer).
 */
enum class Unit(val value: String) {
    PIXEL("px"),
    PERCENTAGE("%")
}
