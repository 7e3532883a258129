/*
 * Pairs an optional start and end index with an optional event; Serializable so instances can be
 * serialized along with other data.
 */
package com.quanerex.android.flox.andes_components.andes_checkbox.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class LabelLinks(val startIndex: Int? = null,
                      val endIndex: Int? = null,
                      val event: FloxEvent<*>? = null) : Serializable
