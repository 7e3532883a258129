/*
 * Reformats a numeric text field after each edit. It first detaches itself as the field's watcher
 * so its own edits do not re-enter afterTextChanged. It then fixes a leading period or zero,
 * strips existing separators and regroups the digits with ThousandsFormatter. Finally it writes
 * the result back into the Editable, reattaches itself and validates the KycTextField.
 */
package kyc.input

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import app.debug.ThousandsFormatter
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.remedy.widgets.KycTextField

class SeparatorTextWatcher(
    private var editText: AndesTextfield,
    private var separator: String,
    private val textfield: KycTextField
) : TextWatcher {

    companion object {
        private const val ZERO = "0"
        private const val PERIOD = "."
        private const val ZERO_PERIOD = "0."
        private const val NEW_LINE = ""
    }

    override fun afterTextChanged(s: Editable) {
        try {
            setEditText(editText, isAdd = false)
            val editableText = editText.text.toString()
            if (isText(editableText)) {
                // A leading period is replaced in the field by "0.", so ".5" makes the field "0.".
                if (editableText.startsWith(PERIOD)) {
                    editText.setText(ZERO_PERIOD)
                }
                // Both checks test editableText, which was captured before any setText, while the
                // steps below read the field again and so see these replacements; for example "05"
                // sets the field to NEW_LINE.
                if (editableText.startsWith(ZERO) && !editableText.startsWith(ZERO_PERIOD)) {
                    editText.setText(NEW_LINE)
                }
                // An unescaped "." in a regex matches any character, so a separator ending in a
                // period (compared ignoring case) becomes the escaped "\\."; a separator such as
                // "," is used unchanged.
                val separatorRgx = if (separator.endsWith(PERIOD, true)) "\\." else separator
                val editableNoFormat = editText.text.toString().replace(separatorRgx.toRegex(), NEW_LINE)
                val editableFormat = ThousandsFormatter.groupDigits(editableNoFormat, separator)
                // The Editable is cleared before the formatted text is appended, so the regrouped
                // text replaces the old contents instead of adding to them.
                s.clear()
                // Filters are lifted while the formatted text is appended and restored afterwards
                val existingFilters = s.filters
                // Editable filters also act on append, so a filter such as a length limit could
                // cut or refuse the longer, separator-filled text.
                s.filters = arrayOfNulls<InputFilter?>(0)
                s.append(editableFormat)
                s.filters = existingFilters
            }
            setEditText(editText, isAdd = true)
        } catch (e: StringIndexOutOfBoundsException) {
            // On a bad string index the formatting is abandoned, but the watcher is still
            // reattached so later edits are still formatted.
            setEditText(editText, isAdd = true)
        }
        // Validation runs after every change, whether or not the text was reformatted.
        textfield.validate()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    private fun setEditText(text: AndesTextfield, isAdd: Boolean) {
        text.setTextWatcher(if (isAdd) this else null)
    }

    private fun isText(editableText: String): Boolean {
        return editableText != NEW_LINE
    }
}
