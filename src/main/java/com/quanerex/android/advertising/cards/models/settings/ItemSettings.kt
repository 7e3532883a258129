package com.quanerex.android.advertising.cards.models.settings

import P7.c_2

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

/**
 * The JSON key "type" is read into viewType; both fields may be null.
 */
@Model
data class ItemSettings(
    @c_2("type")
    val viewType: String? = null,
    val url: String? = null
) : Serializable
