/*
 * Serializable event payload naming a brick by id, with a flag; defaults are an empty id and
 * false.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class RequestFocusEventData(
    val brickId: String = "",
    val removeFocusOnFinished: Boolean = false,
) : Serializable
