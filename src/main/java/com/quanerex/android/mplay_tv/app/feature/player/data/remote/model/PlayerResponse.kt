/*
 * Player payload carrying content, progress and the restriction list, which Gson reads from the
 * JSON key restricted_by; any field missing from the body stays null.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ProgressDTO

@Model
data class PlayerResponse(
    val content: ContentDTO? = null,
    val progress: ProgressDTO? = null,
    @SerializedName("restricted_by") val restrictedBy: List<String>? = null
)
