/*
 * Models the action block of an ad's content, which wraps the link read from the "content_link"
 * key.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ActionDTO(@field:SerializedName(value = "content_link") val contentLink: ContentLinkDTO)
