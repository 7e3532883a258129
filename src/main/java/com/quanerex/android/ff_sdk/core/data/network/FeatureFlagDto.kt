/*
 * Serialized network model of one flag: an id and a boolean status.
 */
package com.quanerex.android.ff_sdk.core.data.network

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FeatureFlagDto(val id: String, val status: Boolean)
