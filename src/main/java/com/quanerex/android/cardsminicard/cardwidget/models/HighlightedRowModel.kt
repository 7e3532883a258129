/*
 * Describes a single highlighted row: its title, an optional image sized and spaced by
 * HighlightedRowImgProp, the title placement, a link and a plain Boolean chevron flag. Unlike the
 * column model, it does not implement Serializable.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class HighlightedRowModel(
    private val title: TextModel,
    private val height: Int?,
    private val chevron: Boolean,
    private val link: String?,
    @SerializedName("accessibility_text") private val accessibilityText: String?,
    @SerializedName("background_color") private val backgroundColor: String?,
    @SerializedName("component_id") private val componentId: String?,
    @SerializedName("event_data") private val eventData: Map<Any, Any>?,
    private val image: String?,
    @SerializedName("title_position") private val titlePosition: String?,
    @SerializedName("image_properties") private val imageProperties: HighlightedRowImgProp?,
    private val chevronImage: String? = null,
    @SerializedName("role_description") private val roleDescription: String? = null
)
