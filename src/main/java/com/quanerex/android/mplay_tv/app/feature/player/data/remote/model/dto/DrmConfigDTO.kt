/*
 * Holds one DRM scheme's settings as read from JSON; DrmDTO nests one of these per scheme.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The header map and the certificate stay null when their keys are absent, so consumers must check
 * them before use.
 */
@Model
data class DrmConfigDTO(
    @SerializedName("key_system")
    val keySystem: String? = null,
    @SerializedName("server_url")
    val serverURL: String? = null,
    @SerializedName("http_request_headers")
    val httpRequestHeaders: Map<String, String>? = null,
    val certificate: String? = null
)
