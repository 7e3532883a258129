/*
 * Carries a message brick's text, style strings, close behaviour, actions and thumbnail; every
 * field is optional and the view builder supplies fallbacks.
 */
package com.quanerex.android.flox.andes_components.andes_message

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class AndesMessageBrickData(
    val body: String? = null,
    val title: String? = null,
    val hierarchy: String? = null,
    val color: String? = null,
    val closeable: Boolean? = null,
    val actions: AndesMessageActionsFlox? = null,
    val onClose: FloxEvent<*>? = null,
    val thumbnail: String? = null
) : Serializable {
    companion object {
        /**
         * Type string for bricks that carry this data.
         */
        const val TYPE: String = "flox:andes_message"
    }
}
