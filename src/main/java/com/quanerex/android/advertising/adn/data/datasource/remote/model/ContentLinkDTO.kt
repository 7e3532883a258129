/*
 * Holds a content action's link. actionId and target are private and unread here, yet they still
 * count in equals, hashCode and toString.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ContentLinkDTO(
    @field:SerializedName(value = "action_id") private val actionId: String?,
    @field:SerializedName(value = "link") val link: String?,
    @field:SerializedName(value = "target") private val target: String?
)
