/*
 * Carries the carousel items' width as an optional, serializable size string.
 */
package com.quanerex.android.cardsminicard.cardwidget.carousel.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
internal data class ItemsWidth(
    private val size: String?
) : Serializable
