/*
 * Acts as a view accessibility delegate for an AndesRadioButton: each time the framework builds
 * the node info, it replaces the button's action label and sets a content description. The
 * description joins, with commas, the status text, then the label when it is not blank, then an
 * error suffix when the button has the ERROR type. Status strings come from the resources passed
 * in, while the action label and error suffix are read from the button's own context.
 */
package app.radiobutton.accessibility

import android.content.res.Resources
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.resources7.StringRes
import com.quanerex.android.jaltebex.radiobutton.AndesRadioButton
import com.quanerex.android.jaltebex.radiobutton.status.AndesRadioButtonStatus
import com.quanerex.android.jaltebex.radiobutton.type.AndesRadioButtonType

class RadioButtonAccessibility(val radioButton: AndesRadioButton) :
    View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The action label is replaced on radioButton itself, not on host, on every node-info
        // build.
        addCustomAction(radioButton)
        val resources = radioButton.resources
        info.contentDescription = buildContentDescription(radioButton, resources)
    }

    fun buildContentDescription(
        element: AndesRadioButton,
        resources: Resources
    ): String {
        // Status, then the label if present, then the error suffix
        val status = getStatusDescription(element.status, resources)
        val result = StringBuilder()
        result.append(status)
        // Example: a label "Option A" on an ERROR button gives "<status>,Option A,<error suffix>";
        // a null or blank label adds nothing, and no spaces are inserted.
        if (!element.text.isNullOrBlank()) {
            result.append(",${element.text}")
        }
        result.append(getErrorDescription(element))
        return result.toString()
    }

    fun getErrorDescription(element: AndesRadioButton): String {
        return if (element.type == AndesRadioButtonType.ERROR) {
            // Reads from the element's own context, not from the resources passed to
            // buildContentDescription.
            val errorText = element.context.resources.getString(StringRes.andes_accessibility_error_suffix)
            ",$errorText"
        } else {
            ""
        }
    }

    fun getStatusDescription(status: AndesRadioButtonStatus, resources: Resources) : String {
        return when (status) {
            AndesRadioButtonStatus.SELECTED -> resources.getString(StringRes.andes_accessibility_suffix_radiobutton_checked)
            AndesRadioButtonStatus.UNSELECTED -> resources.getString(StringRes.andes_accessibility_suffix_radiobutton_unchecked)
        }
    }

    fun addCustomAction(element: AndesRadioButton) {
        ViewCompat.replaceAccessibilityAction(
            element,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.i,
            element.context.getString(StringRes.andes_accessibility_button_action),
            null
        )
    }

}
