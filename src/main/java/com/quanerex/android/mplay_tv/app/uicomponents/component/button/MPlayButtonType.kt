/*
 * Button styles that setTypeProperties maps to a text size and a background.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.button

enum class MPlayButtonType {
    PRIMARY, SELECTOR, LARGE, NONE
}
