/*
 * Bundles capabilities with an optional webkit version, defaulting to null and an empty list.
 */
package com.quanerex.android.mivitra.utils.capabilities.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class StoredCapabilities(
    val webkitVersion: String? = null,
    val capabilities: List<Capability> = emptyList(),
)
