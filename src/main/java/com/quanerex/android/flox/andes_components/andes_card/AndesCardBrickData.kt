/*
 * Holds the string settings and optional event for a card brick as mutable, serializable state.
 * New data can be written into an existing instance through accept, which hands off to copyFrom.
 */
package com.quanerex.android.flox.andes_components.andes_card

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class AndesCardBrickData(
    var bodyPadding: String? = null,
    var hierarchy: String? = null,
    var link: AndesCardComponent? = null,
    var padding: String? = null,
    var event: FloxEvent<Any>? = null,
    var style: String? = null,
    var title: String? = null,
    var type: String? = null
) : Serializable, Consumer2<AndesCardBrickData> {

    override fun accept(data: AndesCardBrickData?) = copyFrom(data)

    /**
     * A null argument sets each field assigned here to null, since every read goes through a safe
     * call.
     */
    fun copyFrom(data: AndesCardBrickData?) {
        bodyPadding = data?.bodyPadding
        hierarchy = data?.hierarchy
        padding = data?.padding
        event = data?.event
        style = data?.style
        title = data?.title
        type = data?.type
    }

    companion object {
        const val TYPE = "andes_card"
    }
}
