/*
 * Names the six pill styles that PillComponent.setType turns into colors and an optional icon.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.pill

enum class PillType {
    MELI_PLUS,
    LOYALTY,
    TOP,
    NEW_WHITE,
    NEW_BLACK,
    RESTRICTED,
}
