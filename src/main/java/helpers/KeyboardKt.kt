package helpers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.inputmethod.InputMethodManager

/**
 * Closes the soft keyboard of the activity this context belongs to (written from FloxFragment's
 * calls); a context without an activity or a focused view does nothing.
 */
fun Context.hideSoftInput() {
    var context: Context? = this
    while (context is ContextWrapper && context !is Activity) context = context.baseContext
    val focused = (context as? Activity)?.currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(focused.windowToken, 0)
}

fun Context.hideKeyboard() = hideSoftInput()
