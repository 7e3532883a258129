/*
 * Serializable configuration for a modal brick. Only the type is required; the content list
 * defaults to empty and every other field (title, buttons, layout flags, open and close events)
 * defaults to null.
 */
package com.quanerex.android.flox.andes_components.andes_modal

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class AndesModalBrickData(
    val type: String,
    val content: List<Any> = emptyList(),
    val contentImageVariation: String? = null,
    val dismissible: Boolean? = null,
    val title: String? = null,
    val fixedTitle: Boolean? = null,
    val fixedActionsButtons: Boolean? = null,
    val actionsButtons: List<AndesModalButton>? = null,
    val actionsButtonsSize: String? = null,
    val actionsButtonsDistribution: String? = null,
    val onClose: FloxEvent<*>? = null,
    val onOpen: FloxEvent<*>? = null
) : Serializable {
    companion object {
        /**
         * Brick type string for this modal component.
         */
        const val TYPE = "andes_modal"
    }
}
