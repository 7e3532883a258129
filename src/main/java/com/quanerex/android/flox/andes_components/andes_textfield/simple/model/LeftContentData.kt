/*
 * Serializable left content model with optional text, icon and color strings plus an optional
 * event, all null by default.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.simple.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class LeftContentData(
    val text: String? = null,
    val icon: String? = null,
    val color: String? = null,
    val event: FloxEvent<*>? = null,
) : Serializable
