/*
 * Holds one message action's label and the event dispatched on click; either may be null.
 */
package com.quanerex.android.flox.andes_components.andes_message

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class AndesMessageActionFlox(
    val text: String? = null,
    val onClick: FloxEvent<*>? = null,
) : Serializable
