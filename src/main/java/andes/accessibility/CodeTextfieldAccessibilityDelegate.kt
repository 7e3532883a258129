/*
 * Supplies the spoken description of a code-entry text field and rebuilds it whenever its
 * accessibility node info is initialized. The description combines label, helper, typed text and a
 * counter of typed versus expected characters, where the expected length comes from the field's
 * style. The field's state decides which parts are spoken and in what order.
 */
package andes.accessibility

import codeview.AndesTextfieldCodeView as TextfieldCodeView
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldCodeState
import com.quanerex.android.jaltebex.textfield.style.AndesTextfieldCodeStyle
import com.quanerex.android.mplay_tv.R

class CodeTextfieldAccessibilityDelegate(private val codeTextfield: TextfieldCodeView) :
    View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Overwrites whatever description the default delegate set, so the field is read only
        // through the text built below.
        info.contentDescription = buildContentDescription(codeTextfield)
    }

    private fun buildContentDescription(textfield: TextfieldCodeView): String {
        val label = textfield.label.orEmpty()
        val helper = textfield.helper.orEmpty()
        val typedText = textfield.text.orEmpty()
        val codeLength = getCodeLength(textfield)
        val counter = getCounterText(
            textfield.context,
            codeLength,
            typedText
        )

        val errorText = getErrorText(textfield.context)

        // For example, in IDLE with label "Code", helper "Check SMS" and "12" typed on a FOURSOME
        // field, the result is "Code Check SMS. 12, " followed by the counter filled with 2 and 4.
        // DISABLED drops both typed text and counter.
        return when (textfield.state) {
            AndesTextfieldCodeState.IDLE -> "$label $helper. $typedText, $counter"

            AndesTextfieldCodeState.ERROR -> "$label. $errorText, $helper. $typedText. $counter"

            AndesTextfieldCodeState.DISABLED -> "$label, $helper."
        }
    }

    private fun getCounterText(context: Context, codeLength: Int, textWritten: String): String {
        return context.getString(
            R.string.andes_textfield_accessibility_character_counter,
            textWritten.length,
            codeLength
        )
    }

    private fun getCodeLength(textfield: TextfieldCodeView): Int {
        return when (textfield.style) {
            AndesTextfieldCodeStyle.THREESOME -> 3
            AndesTextfieldCodeStyle.FOURSOME -> 4
            AndesTextfieldCodeStyle.THREE_BY_THREE -> 6
        }
    }

    private fun getErrorText(context: Context): String {
        return context.getString(R.string.andes_textfield_accessibility_error)
    }

    companion object
}
