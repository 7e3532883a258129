package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Not Serializable, unlike TextModel, so it cannot go into a Bundle as is. The chevron and role
 * description default to null, so older payloads without them still parse.
 */
@Model
data class StandardButtonModel(
    @c_2("top_text")
    val topText: TextModel?,
    @c_2("bottom_text")
    val bottomText: TextModel?,
    @c_2("single_text")
    val singleText: TextModel?,
    val icon: String,
    val link: String,
    val pulse: Boolean?,
    @c_2("event_data")
    val eventData: Map<Any, Any>?,
    @c_2("component_id")
    val componentId: String?,
    @c_2("accessibility_text")
    val accessibilityText: String?,
    @c_2("animation_icon")
    val animationIcon: String?,
    @c_2("badge")
    val badge: BadgeModel?,
    @c_2("modal_link")
    val modalLink: String?,
    @c_2("orientation")
    val orientation: String?,
    @c_2("chevron")
    val chevron: ButtonChevronModel? = null,
    @c_2("role_description")
    val roleDescription: String? = null
)
