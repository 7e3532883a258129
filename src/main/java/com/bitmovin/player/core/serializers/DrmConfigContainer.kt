package com.bitmovin.player.core.serializers

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DRM entry holding the license server URL (serialized as "LA_URL") and optional HTTP headers.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.DrmConfigContainer")
internal data class DrmConfigContainer(
    @SerialName("LA_URL") val licenseUrl: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val headers: List<HttpHeader>? = null,
)
