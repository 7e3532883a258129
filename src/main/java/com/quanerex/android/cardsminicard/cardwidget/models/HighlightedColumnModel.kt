/*
 * Holds one highlighted column of the mini card as parsed from JSON, with Gson mapping the
 * snake_case keys to fields through @SerializedName. It nests other models for the title text,
 * chevron, badge, status and expiration date, and it implements Serializable.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Every field is private and no accessors are declared here. Nullable keys that are absent from
 * the JSON parse to null, and the last two fields default to null when the class is built in
 * Kotlin.
 */
@Model
internal data class HighlightedColumnModel(
    private val title: TextModel?,
    @SerializedName("width_size") private val widthSize: String?,
    private val height: Int?,
    private val chevron: ChevronModel,
    @SerializedName("badge") private val badgeIcon: BadgeIconModel?,
    private val link: String?,
    @SerializedName("payment_image") private val paymentImage: String?,
    @SerializedName("accessibility_text") private val accessibilityText: String?,
    @SerializedName("background_color") private val backgroundColor: String?,
    @SerializedName("background_image") private val backgroundImage: String?,
    @SerializedName("component_id") private val componentId: String?,
    @SerializedName("event_data") private val eventData: Map<Any, Any>?,
    @SerializedName("status") private val status: MiniCardStatus?,
    @SerializedName("expiration_date") private val experitationDate: MinicardPayDate?,
    @SerializedName("background_image_scale") private val backgroundImageScale: String? = null,
    @SerializedName("role_description") private val roleDescription: String? = null
) : Serializable
