/*
 * Serializable pairing of arbitrary data with an optional map of named ReplacementData entries.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ReplaceData(
    val data: Any,
    val replacements: Map<String, ReplacementData>?
) : Serializable
