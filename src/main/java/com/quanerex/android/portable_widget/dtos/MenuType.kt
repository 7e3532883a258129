package com.quanerex.android.portable_widget.dtos

/**
 * The row kinds a widget menu's `type` names.
 */
object MenuType {
    const val ROW = "row"
    const val TOGGLE_ROW = "toggle_row"
    const val SUB_MENU = "sub_menu"
    const val SUB_MENU_CLOSE = "sub_menu_close"
}
