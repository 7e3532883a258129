package com.quanerex.android.flox.engine.event_data_models.tooltip

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * @property text the text to put on the action.
 * @property type the type of the action.
 * @property onClick the action to be fired if clicked.
 */
@Model
data class TooltipAction(
    val text: String? = null,
    val type: String? = null,
    val onClick: FloxEvent<*>? = null
): Serializable
