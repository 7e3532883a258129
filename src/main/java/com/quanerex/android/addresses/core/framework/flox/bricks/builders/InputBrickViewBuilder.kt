/*
 * Builds text-field bricks for both the "input_text" and "input_addresses" keys with a
 * TextFieldWidget. It adjusts the TextFieldData before handing off to the inherited bind.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.content.Context
import addresses.flox.ComponentType
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldData
import com.quanerex.android.addresses.core.presentation.widgets.TextFieldWidget
import com.quanerex.android.flox.engine.Flox

@ComponentType(
    keys = [
        "input_text",
        "input_addresses"
    ],
    dataType = TextFieldData::class
)
internal class InputBrickViewBuilder : BaseInputBrickViewBuilder<TextFieldWidget, TextFieldData> {

    override fun buildInput(context: Context): TextFieldWidget {
        return TextFieldWidget(context)
    }

    override fun bind(flox: Flox, view: TextFieldWidget, data: TextFieldData): Any {
        // Replaces avoidDoubleSpacing with true only when it is null, so an explicit false is
        // kept. The data object is changed in place before super.bind reads it.
        data.avoidDoubleSpacing = data.avoidDoubleSpacing ?: true
        return super.bind(flox, view, data)
    }
}
