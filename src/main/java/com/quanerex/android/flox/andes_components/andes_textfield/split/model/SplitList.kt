/*
 * Groups a dropdown's entries with an optional click event; both default to null, so a bare
 * instance has neither items nor handler.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.split.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class SplitList(
    val onClick: FloxEvent<*>? = null,
    val content: List<SplitDropdownItem>? = null
) : Serializable
