/*
 * Registers the builder for "input_autocomplete" bricks carrying InputAutoCompleteData. Its only
 * own step is creating the widget, and all other behavior is inherited from
 * BaseInputBrickViewBuilder.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.content.Context
import addresses.flox.ComponentType
import com.quanerex.android.addresses.core.framework.flox.bricks.data.InputAutoCompleteData
import com.quanerex.android.addresses.core.presentation.widgets.AndesAutocompleteTextFieldFloxWrapper

@ComponentType(keys = ["input_autocomplete"], dataType = InputAutoCompleteData::class)
internal class InputAutocompleteBrickViewBuilder : BaseInputBrickViewBuilder<AndesAutocompleteTextFieldFloxWrapper, InputAutoCompleteData> {

    /**
     * Returns a new wrapper on every call, built on the given context.
     */
    override fun buildInput(context: Context): AndesAutocompleteTextFieldFloxWrapper {
        return AndesAutocompleteTextFieldFloxWrapper(context)
    }

}
