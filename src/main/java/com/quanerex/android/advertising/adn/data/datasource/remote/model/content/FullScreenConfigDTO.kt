package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName as c_2
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so a missing key in the payload leaves that value null; the timing
 * values arrive as strings and are not parsed here.
 */
@Model
@Parcelize
data class FullScreenConfigDTO(
    @c_2("contentid")
    val contentId: String? = null,
    @c_2("videoduration")
    val duration: Int? = null,
    @c_2("time_to_fetch")
    val timeToFetch: String? = null,
    @c_2("time_to_fetch_post_splash")
    val timeToFetchPostSplash: String? = null,
    @c_2("time_to_fetch_post_error")
    val timeToFetchPostError: String? = null,
    @c_2("preload_timeout")
    val preloadTimeout: String? = null,
    @c_2("show_ads_timeout")
    val showAdsTimeout: String? = null
) : Parcelable
