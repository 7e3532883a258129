/*
 * Holds a carousel card read from JSON: an optional header, its child card responses, event data,
 * and item margins and width taken from the items_margins and items_width keys.
 */
package com.quanerex.android.cardsminicard.cardwidget.carousel.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.cardsminicard.cardwidget.models.CardResponse
import com.quanerex.android.cardsminicard.cardwidget.models.Margins
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class CarouselCardResponse(
    private val header: Header? = null,
    private val items: List<CardResponse> = emptyList(),
    private var eventData: Map<String, Any>? = emptyMap(),
    @SerializedName("items_margins") private val itemsMargins: Margins? = null,
    @SerializedName("items_width") private val itemsWidth: ItemsWidth? = null
)
