/*
 * Describes a button's content and behaviour: top, bottom or single text, icon, link, event data,
 * accessibility text, badge, modal link, orientation and chevron. @SerializedName maps the JSON
 * keys onto the Kotlin names.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only icon and link are non-null. chevron and roleDescription default to null, so constructor
 * calls may leave them out.
 */
@Model
data class StandardButtonModel(
    @SerializedName("top_text")
    val topText: TextModel?,
    @SerializedName("bottom_text")
    val bottomText: TextModel?,
    @SerializedName("single_text")
    val singleText: TextModel?,
    val icon: String,
    val link: String,
    val pulse: Boolean?,
    @SerializedName("event_data")
    val eventData: Map<Any, Any>?,
    @SerializedName("component_id")
    val componentId: String?,
    @SerializedName("accessibility_text")
    val accessibilityText: String?,
    @SerializedName("animation_icon")
    val animationIcon: String?,
    @SerializedName("badge")
    val badge: BadgeModel?,
    @SerializedName("modal_link")
    val modalLink: String?,
    @SerializedName("orientation")
    val orientation: String?,
    @SerializedName("chevron")
    val chevron: ButtonChevronModel? = null,
    @SerializedName("role_description")
    val roleDescription: String? = null
)
