/*
 * Groups two independent expiry windows, one counted from acquisition and one from first play,
 * either of which may be absent.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The JSON keys since_acquisition and since_first_play map to the camel-case properties, and both
 * use the same window type.
 */
@Model
data class ExpiresDTO(
    @SerializedName("since_acquisition") val sinceAcquisition: ExpireWindowDTO? = null,
    @SerializedName("since_first_play") val sinceFirstPlay: ExpireWindowDTO? = null
)
