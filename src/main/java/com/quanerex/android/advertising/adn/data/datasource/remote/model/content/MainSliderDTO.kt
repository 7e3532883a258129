package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName as JsonName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Slider content whose "banners" array is exposed as items; a missing array yields an empty list
 * rather than null.
 */
@Model
data class MainSliderDTO(
    @JsonName("config")
    val config: MainSliderConfigDTO?,
    @JsonName("banners")
    override val children: List<ContentDTO> = emptyList()
) : ContentDTO()
