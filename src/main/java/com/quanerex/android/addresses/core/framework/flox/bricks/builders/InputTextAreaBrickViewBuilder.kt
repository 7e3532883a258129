/*
 * Maps "input_text_area" bricks with TextAreaData to a builder whose only own step is creating an
 * AndesTextAreaFloxWrapper. Everything else comes from BaseInputBrickViewBuilder.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.content.Context
import addresses.flox.ComponentType
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextAreaData
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextAreaFloxWrapper

@ComponentType(keys = ["input_text_area"], dataType = TextAreaData::class)
internal class InputTextAreaBrickViewBuilder : BaseInputBrickViewBuilder<AndesTextAreaFloxWrapper, TextAreaData> {

    /**
     * Returns a fresh wrapper on each call.
     */
    override fun buildInput(context: Context): AndesTextAreaFloxWrapper {
        return AndesTextAreaFloxWrapper(context)
    }
}
