/*
 * Builds the checkbox view for "checkbox" bricks and copies the fields of CheckboxData onto it.
 * build only creates the view with wrap-content size; update then applies each field that is
 * non-null, so a null field leaves whatever the view already shows, and it calls the base update
 * last. The check and uncheck callbacks dispatch their bricks through the same Flox instance that
 * built the view.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.ViewGroup
import android.widget.LinearLayout
import addresses.flox.bridge.dispatchBricks
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CheckboxData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FloxColor
import com.quanerex.android.addresses.core.presentation.widgets.AddressesCheckbox
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTextView
import com.quanerex.android.flox.engine.Flox
import addresses.flox.ComponentType

@ComponentType(dataType = CheckboxData::class, keys = ["checkbox"])
internal class CheckBoxBrickViewBuilder : BaseBrickViewBuilder<AddressesCheckbox, CheckboxData> {

    override fun build(flox: Flox): AddressesCheckbox =
        AddressesCheckbox(flox.currentContext).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun update(flox: Flox, view: AddressesCheckbox, data: CheckboxData) {
        data.text?.let {
            view.text = it
            // The label doubles as the content description, so accessibility services announce the
            // same text that is shown.
            view.contentDescription = it
        }

        data.textAppearance?.let {
            view.appearance = AddressesTextView.TextAppearance.find(it)
        }

        data.textColor?.let {
            view.setTextColor(FloxColor.resolveColor(flox.currentContext, it))
        }

        data.checked?.let { view.setChecked(it) }
        // The flag is inverted: disabled = true gives isEnabled = false, and null leaves the
        // current enabled state alone.
        data.disabled?.let { view.isEnabled = !it }
        // Bricks are dispatched only when the view fires the callback, not during update, and each
        // update replaces the previously set callback.
        data.onChecked?.let { bricks -> view.onChecked = { bricks.dispatchBricks(flox) } }

        data.onUnchecked?.let { bricks -> view.onUnchecked = { bricks.dispatchBricks(flox) } }

        super.update(flox, view, data)
    }
}
