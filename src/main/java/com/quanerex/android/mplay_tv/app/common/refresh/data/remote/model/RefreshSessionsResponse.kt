package com.quanerex.android.mplay_tv.app.common.refresh.data.remote.model

import com.google.gson.annotations.SerializedName as JsonKey

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Both tokens are optional, so a response missing either field still parses and the getter returns
 * null.
 */
@Model
data class RefreshSessionsResponse(
    @JsonKey("access_token") private val accessToken: String? = null,
    @JsonKey("refresh_token") private val refreshToken: String? = null
) {
    fun getAccessToken(): String? {
        return accessToken
    }

    fun getRefreshToken(): String? {
        return refreshToken
    }
}
