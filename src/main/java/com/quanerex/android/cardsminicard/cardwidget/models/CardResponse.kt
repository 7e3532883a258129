/*
 * Top-level card payload holding configurations, background colour and image, sections, event
 * data, height, orientation, tag colour and image scale. Snake_case keys are mapped via
 * SerializedName.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Internal, so it is visible only inside its module. Every field is nullable, so callers must
 * handle absent values, and only backgroundImageScale has a default.
 */
@Model
internal data class CardResponse(
    val configurations: MiniCardConfigurations?,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("background_image") val backgroundImage: String?,
    val sections: List<SectionModel>?,
    @SerializedName("event_data") val event_data: Map<Any, Any>?,
    val height: Int?,
    val orientation: String?,
    @SerializedName("tag_color") val tagColor: String?,
    @SerializedName("background_image_scale")val backgroundImageScale: String? = null

)
