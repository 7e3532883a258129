package com.quanerex.android.flox.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.quanerex.android.jaltebex.textfield.AndesTextfield

/**
 * Focus helpers of the text field bricks. Written from its callers.
 */
object Persistence {
    /**
     * Gives the field's text the focus and opens the keyboard on it.
     */
    fun applyAutofocus(textfield: AndesTextfield) {
        val editText = textfield.editText
        editText.requestFocus()
        (textfield.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
