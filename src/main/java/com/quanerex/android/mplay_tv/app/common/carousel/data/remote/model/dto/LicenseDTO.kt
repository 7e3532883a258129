/*
 * Carries a license's start and end as raw strings, with no parsing or validation here.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class LicenseDTO(
    val start: String? = null,
    val end: String? = null
)
