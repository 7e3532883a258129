/*
 * Groups DRM settings by scheme; any of the three configs may be null when its key is missing from
 * the response.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DrmDTO(
    val provider: String? = null,
    val fairplay: DrmConfigDTO? = null,
    val widevine: DrmConfigDTO? = null,
    val playready: DrmConfigDTO? = null
)
