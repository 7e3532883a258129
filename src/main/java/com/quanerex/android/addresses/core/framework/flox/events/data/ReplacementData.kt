/*
 * Serializable replacement spec in which all fields are optional; mapper nests a ReplaceData, so
 * specs can be chained recursively.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ReplacementData(
    val source: String? = null,
    val brickId: String? = null,
    val default: Any? = null,
    val mapper: ReplaceData? = null
) : Serializable
