/*
 * Models a restriction from JSON with an id, description, type and conditions, each null when its
 * key is absent.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RestrictionResponse(
    val id: String? = null,
    val description: String? = null,
    val type: String? = null,
    val conditions: List<ConditionsDTO>? = null,
)
