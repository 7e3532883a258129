/*
 * Maps a left-button style string to a toolbar Action, with BACK for "back" and for any
 * unrecognised value.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action

internal object ToolbarActionMapper {
    fun mapToAction(leftButtonStyle: String): Action {
        // Matching is exact and case-sensitive, so "Menu" or "" falls through to BACK.
        return when (leftButtonStyle) {
            "back" -> Action.BACK
            "menu" -> Action.DRAWER
            "none" -> Action.NONE
            "close" -> Action.CLOSE
            else -> Action.BACK
        }
    }
}
