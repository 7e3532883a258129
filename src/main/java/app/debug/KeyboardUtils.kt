package app.debug

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The soft keyboard of the remedy forms, and the keyboard each input type asks for.
 */
object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * "number", "numeric" and "phone" open the number pad, "email" the address keyboard, "date" the
     * date keyboard; anything else is plain text.
     */
    @JvmStatic
    fun inputTypeOf(inputType: String): Int = when (inputType.lowercase()) {
        "number", "numeric" -> InputType.TYPE_CLASS_NUMBER
        "phone" -> InputType.TYPE_CLASS_PHONE
        "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        "date" -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        else -> InputType.TYPE_CLASS_TEXT
    }

    /**
     * Inputs typed on a keyboard, as opposed to pickers.
     */
    @JvmStatic
    fun isTextInput(inputType: String): Boolean = inputType.lowercase() != "dropdown"
}
