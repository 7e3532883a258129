package com.quanerex.android.remedy.widgets

/**
 * The accessory at the end of a remedy text field: a link, an icon or a checkbox.
 */
class RemedyTextFieldOption {
    interface AccessoryListener {
        fun onAccessoryChecked(checked: Boolean)
        fun onAccessoryClick()
    }
}
