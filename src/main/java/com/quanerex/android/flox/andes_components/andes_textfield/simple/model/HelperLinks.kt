/*
 * Serializable model pairing an optional start and end index with an optional event, all null by
 * default.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.simple.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class HelperLinks(
    val startIndex: Int? = null,
    val endIndex: Int? = null,
    val event: FloxEvent<*>? = null,
) : Serializable
