/*
 * Describes a benefit by its type, label, description and an integer percentage; any of these may
 * be null.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class BenefitDTO(
    val type: String? = null,
    val label: String? = null,
    val description: String? = null,
    val percentage: Int? = null
)
