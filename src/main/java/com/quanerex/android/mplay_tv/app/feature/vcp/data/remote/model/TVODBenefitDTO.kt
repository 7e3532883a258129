/*
 * Describes one benefit by type, label, description and an Int percentage. All four fields map to
 * same-named JSON keys and default to null when missing.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODBenefitDTO(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("percentage")
    val percentage: Int? = null
)
