/*
 * Serializable branch description made of a Condition and optional event lists for its true and
 * false outcomes.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.framework.flox.events.data.conditions.Condition
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Both lists default to null, so a branch may have no events on either side.
 */
@Model
data class IfEventData(
    val condition: Condition,
    val onTrue: List<FloxEvent<*>>? = null,
    val onFalse: List<FloxEvent<*>>? = null
) : Serializable
