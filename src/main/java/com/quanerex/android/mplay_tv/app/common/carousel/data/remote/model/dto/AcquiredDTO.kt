/*
 * Describes one acquisition by its type and quality strings, a Long `at` value and nested expiry
 * rules, with every field left null when not given.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AcquiredDTO(
    val type: String? = null,
    val quality: String? = null,
    val at: Long? = null,
    val expires: ExpiresDTO? = null
)
