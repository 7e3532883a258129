/*
 * Serialized network response: the list of flags plus lastUpdated kept as a raw string.
 */
package com.quanerex.android.ff_sdk.core.data.network

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FeatureFlagResponse(
    val results: List<FeatureFlagDto>,
    val lastUpdated: String
)
