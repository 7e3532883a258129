/*
 * Describes one expiry window by an hour count and a Long `at` value.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The Gson annotation binds the JSON key duration_hours to durationHours, and the other fields use
 * their Kotlin names as keys.
 */
@Model
data class ExpireWindowDTO(
    @SerializedName("duration_hours") val durationHours: Long? = null,
    val at: Long? = null
)
