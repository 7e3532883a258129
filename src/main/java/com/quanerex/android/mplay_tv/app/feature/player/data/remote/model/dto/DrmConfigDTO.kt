package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * One DRM scheme's settings; every field may be absent, so callers must null-check before building
 * a license request.
 */
@Model
data class DrmConfigDTO(
    @c_2("key_system")
    val keySystem: String? = null,
    @c_2("server_url")
    val serverURL: String? = null,
    @c_2("http_request_headers")
    val httpRequestHeaders: Map<String, String>? = null,
    val certificate: String? = null
)
