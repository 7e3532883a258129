/*
 * Holds the access and refresh tokens that Gson fills from the JSON keys access_token and
 * refresh_token, and exposes them only through read-only getters.
 */
package com.quanerex.android.mplay_tv.app.common.refresh.data.remote.model

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RefreshSessionsResponse(
    @SerializedName("access_token") private val accessToken: String? = null,
    @SerializedName("refresh_token") private val refreshToken: String? = null
) {
    fun getAccessToken(): String? {
        return accessToken
    }

    fun getRefreshToken(): String? {
        return refreshToken
    }
}
