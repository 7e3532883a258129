/*
 * Carries a user's profile as read by Gson, mapping the JSON keys site_id, full_name and
 * thumbnail_url onto properties; every field is nullable, so a missing key leaves it null.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

@Model
data class UserProfileResponse(
    val id: String? = null,
    val nickname: String? = null,
    val email: String? = null,
    @SerializedName("site_id")
    val site: String? = null,
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null
) : Serializable
