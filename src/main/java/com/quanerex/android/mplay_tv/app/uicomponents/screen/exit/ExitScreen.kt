/*
 * Lays out an accept and cancel pair of buttons and sends each button's selection to the matching
 * callback in AttrsExitScreen. The view inflates its two-button layout into itself when it is
 * constructed. setAttributes must be called afterwards to give the buttons their labels and
 * actions. If no layout inflater is available, the binding stays null and setAttributes does
 * nothing.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.screen.exit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DualButtonBinding
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import app.resources.StringResources

class ExitScreen(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private var binding: DualButtonBinding? = null

    init {
        if (binding == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            inflater?.also { binding = DualButtonBinding.inflate(it, this) }
        }
    }

    fun setAttributes(attrs: AttrsExitScreen) {
        bindButtons(attrs)
    }

    /**
     * Both buttons get the PRIMARY type and differ only in label and callback; the accept button
     * alone is built with requestFocus set to true.
     */
    private fun bindButtons(attrs: AttrsExitScreen) = binding?.also { dualButton ->
        dualButton.primaryButton.setAttributes(
            MPlayButtonAttrs(
                label = StringResources.acceptLabel,
                type = MPlayButtonType.PRIMARY,
                requestFocus = true,
                onSelect = { invokeAccept(attrs) }
            )
        )
        dualButton.secondaryButton.setAttributes(
            MPlayButtonAttrs(
                label = StringResources.cancelLabel,
                type = MPlayButtonType.PRIMARY,
                onSelect = { invokeCancel(attrs) }
            )
        )
    }

    private companion object {
        private fun invokeAccept(attrs: AttrsExitScreen) = attrs.onAccept.invoke()
        private fun invokeCancel(attrs: AttrsExitScreen) = attrs.onCancel.invoke()
    }
}
