/*
 * Adjusts the accessibility node of a SelteTec text view. On each node initialisation it adds
 * actions from actionsMap below API 26, sets the node text, and points labelFor at an
 * AndesTextfield's inner EditText. performAccessibilityAction runs the matching handler from
 * actionsMap on the view and reports the action as handled.
 */
package app.ui.accessibility

import accessibilitysupport.LazyProperty
import accessibilitysupport.TextResolver
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.callback.UnaryFunction
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.jaltebex.utils.ViewUtils
import pairs.PairFactory

internal class SelteTecAccessibilityDelegate(private val selteTec: SelteTec) :
    View.AccessibilityDelegate() {

    /**
     * Built on first access through LazyProperty; each key is an accessibility action id, paired
     * with the action to advertise and the handler to run.
     */
    private val actionsMap: Map<Int, Pair<AccessibilityNodeInfo.AccessibilityAction, UnaryFunction<SelteTec>>> by LazyProperty(this::buildLabelAction)

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (SDK_INT < Build.VERSION_CODES.O) {
            addActions(info)
        }
        // Accessibility text is used only when it is non-empty and differs from the visible text,
        // e.g. visible "Pay" with accessibility text "Pay now" sets "Pay now".
        val description = selteTec.accessibilityText.takeIf { description ->
            description.isNotEmpty() && description != selteTec.text.toString()
        }
        description?.let(info::setText)
        // This handles only the equal-text case, so at most one of these two steps sets the node
        // text.
        applyAccessibilityText(selteTec.context, info)
        linkLabelToTextField()
    }

    /**
     * Unmapped action ids go to the superclass, so the standard actions keep working.
     */
    override fun performAccessibilityAction(host: View, action: Int, argument: Bundle?) =
        actionsMap[action]?.let { it.second.invoke(selteTec); true }
            ?: super.performAccessibilityAction(host, action, argument)

    private fun addActions(info: AccessibilityNodeInfo) {
        actionsMap.values.forEach { pair ->
            if (SDK_INT >= Build.VERSION_CODES.N) {
                info.addAction(pair.first)
            } else {
                info.addAction(pair.first)
            }
        }
    }

    /**
     * Runs on every node initialisation; View.NO_ID means there is no label target, and a target
     * that is not found or is not an AndesTextfield leaves labelFor unchanged.
     */
    private fun linkLabelToTextField() {
        val labelFor = selteTec.labelFor
        if (labelFor != View.NO_ID) {
            val labelForView = ViewUtils.findViewInHierarchy(selteTec, labelFor)
            labelForView?.let {
                // if labelForView is an AndesTextField, we link it to the inner EditText
                if (it is AndesTextfield) {
                    selteTec.labelFor = it.internalEditText.id
                }
            }
        }
    }

    private fun applyAccessibilityText(context: Context, info: AccessibilityNodeInfo) {
        // When the visible text equals accessibilityText, the node gets the text as resolved by
        // TextResolver instead.
        if (selteTec.text.toString() == selteTec.accessibilityText) {
            val text = TextResolver.resolveText(selteTec.text, context)
            info.setText(text)
        }
    }

    private fun buildLabelAction(): Pair<Resources, CharSequence> {
        return PairFactory.create(selteTec.resources, selteTec.text)
    }
}
