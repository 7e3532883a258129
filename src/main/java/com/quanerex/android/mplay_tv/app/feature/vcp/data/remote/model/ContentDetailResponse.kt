/*
 * Wraps one content item together with its progress record and a list of restrictions, and each of
 * the three may be null.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * This restrictedBy list sits beside the separate restrictedBy inside content.
 */
@Model
data class ContentDetailResponse(
    val content: ContentDetailDTO? = null,
    val progress: ProgressDTO? = null,
    @SerializedName("restricted_by") val restrictedBy: List<String>? = null
)
