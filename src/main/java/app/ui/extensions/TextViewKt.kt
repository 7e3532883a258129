/*
 * Null, empty or whitespace-only text hides the view using hiddenVisibility, which is GONE by
 * default.
 */
package app.ui.extensions

import android.view.View
import android.widget.TextView

internal fun TextView.setTextOrHide(text: CharSequence?, hiddenVisibility: Int = View.GONE) {
    this.text = text
    this.visibility = if (text.isNullOrBlank()) {
        hiddenVisibility
    } else {
        View.VISIBLE
    }
}
