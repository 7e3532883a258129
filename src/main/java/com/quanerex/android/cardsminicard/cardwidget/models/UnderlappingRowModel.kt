package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Title and chevron are required; the link and the image may be null.
 */
@Model
data class UnderlappingRowModel(
    val title: TextModel,
    val chevron: Boolean,
    val image: String?,
    val link: String?,
    @c_2("accessibility_text")
    val accessibilityText: String?,
    @c_2("background_color")
    val backgroundColor: String?,
    @c_2("event_data")
    val eventData: Map<Any, Any>?,
    @c_2("component_id")
    val componentId: String?
) : Serializable
