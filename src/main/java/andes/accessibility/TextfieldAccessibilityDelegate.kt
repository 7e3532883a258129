/*
 * Builds the spoken description of a general text field each time its accessibility node info is
 * initialized. Label, helper, prefix, suffix, typed text or placeholder, and an optional character
 * counter each become a string that is empty when absent. These are then joined by spaces in an
 * order chosen by the field's state. A result made only of spaces becomes null, which leaves the
 * node without a description.
 */
package andes.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import compat.AccessibilityHelper
import formatting.TextResolver
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.content.AndesTextfieldLeftContent
import com.quanerex.android.jaltebex.textfield.content.AndesTextfieldRightContent
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.jaltebex.utils.toStringOrNull
import com.quanerex.android.jaltebex.utils.withSeparator
import resources.R

internal class TextfieldAccessibilityDelegate(private val textfield: AndesTextfield) :
    View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = buildContentDescription(textfield)
        AccessibilityHelper.readingOrder(info).setChildLabelId(false)
    }

    private fun buildContentDescription(textfield: AndesTextfield): String? {
        // The separator is added only to a non-empty label, so a missing label contributes
        // nothing.
        val label = (textfield.label ?: "").let { if (it.isNotEmpty()) it.withSeparator(',') else it }

        // A helper stored as the literal text "null" is skipped. One that resolves to empty text
        // also yields an empty string.
        val helperText = textfield.helperText
            ?.takeIf { it != "null" }
            ?.let { TextResolver.resolve(it, textfield.context) }
            ?.toString()
            ?.takeIf { it.isNotEmpty() }
            ?.withSeparator(',')
            ?: ""

        val placeholder = textfield.placeholder.orEmpty()
        val prefix = getPrefixText(textfield)
        val suffix = getSuffixText(textfield)
        val typedText = getTypedText(textfield)
        val counter = buildCounterText(
            textfield.counter,
            typedText,
            textfield.showCounter,
        )
        // The placeholder is spoken only while nothing is typed; otherwise the typed text replaces
        // it.
        val placeholderOrTypedText = pickPlaceholder(typedText, placeholder)
        val errorText = getErrorText()

        val idleOrDisabledContentDescription =
            "$label $helperText $prefix $placeholderOrTypedText $suffix $counter"
                .takeIf { it.isNotBlank() }

        // READONLY leaves out helper, suffix and counter.
        val readOnlyContentDescription =
            "$label $prefix $placeholderOrTypedText"
                .takeIf { it.isNotBlank() }

        val errorContentDescription =
            "$label $errorText $helperText $prefix $placeholderOrTypedText $suffix $counter"
                .takeIf { it.isNotBlank() }

        return when (textfield.state) {
            AndesTextfieldState.IDLE,
            AndesTextfieldState.DISABLED,
            -> idleOrDisabledContentDescription
            AndesTextfieldState.READONLY -> readOnlyContentDescription
            AndesTextfieldState.ERROR -> errorContentDescription
        }
    }

    private fun getTypedText(textfield: AndesTextfield) = textfield.textComponent.text.toStringOrNull().orEmpty()

    private fun buildCounterText(
        counter: Int,
        typedText: String,
        showCounter: Boolean,
    ): String {
        // A counter of 0, or a hidden counter, adds nothing; otherwise the counter text begins
        // with a comma. With nothing typed, a string taking only the maximum is used. Otherwise
        // the string takes the typed length and the maximum, for example 3 and 50.
        return if (counter == 0 || !showCounter) {
            EMPTY_STRING
        } else {
            if (typedText.isEmpty()) {
                ",${textfield.context.getString(R.string.andes_textfield_accessibility_character_counter_empty, textfield.counter)}"
            } else {
                ",${
                    textfield.context.getString(
                        R.string.andes_textfield_accessibility_character_counter,
                        typedText.length,
                        textfield.counter,
                    )
                }"
            }
        }
    }

    private fun getErrorText() =
        "${textfield.context.getString(R.string.andes_textfield_accessibility_error)},"

    private fun pickPlaceholder(
        typedText: String,
        placeholder: String,
    ) = if (typedText.isEmpty()) placeholder else typedText

    /**
     * Reads the first child of the left component, which must be a TextView when the content is
     * PREFIX, or the cast throws ClassCastException. The suffix below follows the same rule on the
     * right component.
     */
    private fun getPrefixText(textfield: AndesTextfield): String =
        if (textfield.leftContent == AndesTextfieldLeftContent.PREFIX) {
            (textfield.leftComponent.getChildAt(0) as TextView).text.withSeparator(',').toString()
        } else {
            EMPTY_STRING
        }

    private fun getSuffixText(textfield: AndesTextfield): String =
        if (textfield.rightContent == AndesTextfieldRightContent.SUFFIX) {
            (textfield.rightComponent.getChildAt(0) as TextView).text.withSeparator(',').toString()
        } else {
            EMPTY_STRING
        }

    companion object {
        private const val EMPTY_STRING = ""
    }
}
