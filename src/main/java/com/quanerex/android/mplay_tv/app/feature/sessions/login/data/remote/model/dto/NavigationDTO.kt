/*
 * Tells where a login request comes from: source IP, location, path and session id, each optional
 * and null by default.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class NavigationDTO(
    @SerializedName("ip_source")
    val ipSource: String? = null,
    @SerializedName("location_source")
    val locationSource: String? = null,
    val path: String? = null,
    @SerializedName("session_id")
    val sessionId: String? = null
)
