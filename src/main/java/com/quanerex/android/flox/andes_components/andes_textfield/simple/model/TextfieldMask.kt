/*
 * Serializable model of a textfield mask: format string, allowed digits and an optional FloxEvent,
 * each defaulting to null.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.simple.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent

import java.io.Serializable

@Model
data class TextfieldMask(
    val format: String? = null,
    val allowDigits: String? = null,
    val event: FloxEvent<*>? = null
) : Serializable
