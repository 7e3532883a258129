package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName as JsonName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class VideoUrlDTO(
    @JsonName("hls")
    val hls: String,
    @JsonName("dash")
    val dash: String
)
