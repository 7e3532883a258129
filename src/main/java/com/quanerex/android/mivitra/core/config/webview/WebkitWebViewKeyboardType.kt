/*
 * Pairs Android InputType values with an input name and, only for SEARCH, an IME action; ime stays
 * null for the other entries. TEXT and SEARCH share TYPE_CLASS_TEXT and differ only in ime.
 */
package com.quanerex.android.mivitra.core.config.webview

import android.text.InputType
import android.view.inputmethod.EditorInfo

enum class WebkitWebViewKeyboardType(val value: Int, val inputName: String, val ime: Int? = null) {
    TEXT(InputType.TYPE_CLASS_TEXT, "text"),
    EMAIL(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, "email"),
    URL(InputType.TYPE_TEXT_VARIATION_URI, "url"),
    NUMBER(InputType.TYPE_CLASS_NUMBER, "number"),
    NUMBER_DECIMAL(InputType.TYPE_NUMBER_FLAG_DECIMAL, "decimal"),
    PHONE(InputType.TYPE_CLASS_PHONE, "phone"),
    SEARCH(InputType.TYPE_CLASS_TEXT, "search", EditorInfo.IME_ACTION_SEARCH)
}
