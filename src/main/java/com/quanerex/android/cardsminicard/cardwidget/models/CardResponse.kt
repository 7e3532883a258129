package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * All fields are nullable, so callers must handle any part of the card being absent.
 */
@Model
internal data class CardResponse(
    val configurations: MiniCardConfigurations?,
    @c_2("background_color") val backgroundColor: String?,
    @c_2("background_image") val backgroundImage: String?,
    val sections: List<SectionModel>?,
    @c_2("event_data") val event_data: Map<Any, Any>?,
    val height: Int?,
    val orientation: String?,
    @c_2("tag_color") val tagColor: String?,
    @c_2("background_image_scale")val backgroundImageScale: String? = null

)
