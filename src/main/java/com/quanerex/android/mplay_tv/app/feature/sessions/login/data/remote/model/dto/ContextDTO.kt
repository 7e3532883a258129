/*
 * Describes the client device in the login requests as nested JSON. Every field defaults to null,
 * so a request fills only the parts it sends.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The device the login runs on; the challenge answer sends only version, client and screen.
 */
@Model
data class ContextDTO(
    @SerializedName("bundle_version")
    val bundleVersion: String? = null,
    @SerializedName("partner_client_id")
    val partnerClientId: String? = null,
    @SerializedName("screen_resolution")
    val screenSolution: String? = null,
    val model: String? = null,
    @SerializedName("http_headers")
    val httpHeaders: HttpHeadersDTO? = null,
    val state: ClientStateDTO? = null
)

/**
 * Written under http_headers as an object with one user_agent field.
 */
@Model
data class HttpHeadersDTO(
    @SerializedName("user_agent")
    val userAgent: String? = null
)

/**
 * Written under state; it holds only the device id.
 */
@Model
data class ClientStateDTO(
    @SerializedName("device_id")
    val deviceId: String? = null
)
