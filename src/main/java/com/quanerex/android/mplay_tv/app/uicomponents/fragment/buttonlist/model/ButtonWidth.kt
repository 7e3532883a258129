/*
 * Fixed button widths, each a percentage value: 24 or 50.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.fragment.buttonlist.model

enum class ButtonWidth(val widthInPercent: Int) {
    STANDARD(24),
    LARGE(50)
}
