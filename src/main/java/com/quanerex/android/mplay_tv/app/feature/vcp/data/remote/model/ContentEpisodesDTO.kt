/*
 * Holds one episode decoded from JSON by Gson, including its nested viewing progress; every field
 * defaults to null, so an absent key simply leaves it null.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO

@Model
data class ContentEpisodesDTO(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val duration: Long? = null,
    val images: List<ImagesDTO>? = null,
    @SerializedName("episode_label")
    val episodeLabel: String? = null,
    val progress: ProgressDTO? = null,
)
