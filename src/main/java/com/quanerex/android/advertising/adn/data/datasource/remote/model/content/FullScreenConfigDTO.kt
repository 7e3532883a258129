/*
 * Holds the settings block of a full-screen video payload, mapped from JSON keys through Gson and
 * made Parcelable, so it can be passed between Android components.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null. The timing values are typed as String rather than numbers, while
 * only videoduration is read as an Int.
 */
@Model
@Parcelize
data class FullScreenConfigDTO(
    @SerializedName("contentid")
    val contentId: String? = null,
    @SerializedName("videoduration")
    val duration: Int? = null,
    @SerializedName("time_to_fetch")
    val timeToFetch: String? = null,
    @SerializedName("time_to_fetch_post_splash")
    val timeToFetchPostSplash: String? = null,
    @SerializedName("time_to_fetch_post_error")
    val timeToFetchPostError: String? = null,
    @SerializedName("preload_timeout")
    val preloadTimeout: String? = null,
    @SerializedName("show_ads_timeout")
    val showAdsTimeout: String? = null
) : Parcelable
