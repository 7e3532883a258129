/*
 * A single capability reading: group, name, and an untyped, nullable value.
 */
package com.quanerex.android.mivitra.utils.capabilities.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Capability(
    val group: CapabilitiesGroup,
    val name: String,
    val value: Any?,
)
