/*
 * Holds a slider's optional config and its banners; the JSON "banners" key fills children, so
 * banners sit in the same ContentDTO tree as other content.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MainSliderDTO(
    @SerializedName("config")
    val config: MainSliderConfigDTO?,
    @SerializedName("banners")
    override val children: List<ContentDTO> = emptyList()
) : ContentDTO()
