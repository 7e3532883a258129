/*
 * Exposes the cursor start of the field's text, or -1 without a selection.
 */
package app.extensions

import android.text.Selection
import com.quanerex.android.jaltebex.textfield.AndesTextfield

val AndesTextfield.selectionStart: Int
    get() = Selection.getSelectionStart(text)
