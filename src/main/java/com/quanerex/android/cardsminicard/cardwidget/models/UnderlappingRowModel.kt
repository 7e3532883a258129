/*
 * Describes a row with a required title text and chevron flag, plus optional image, link,
 * accessibility text, background color, event data and component id.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Only title and chevron must be present. Every other field may be null.
 */
@Model
data class UnderlappingRowModel(
    val title: TextModel,
    val chevron: Boolean,
    val image: String?,
    val link: String?,
    @SerializedName("accessibility_text")
    val accessibilityText: String?,
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("event_data")
    val eventData: Map<Any, Any>?,
    @SerializedName("component_id")
    val componentId: String?
) : Serializable
