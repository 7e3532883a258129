/*
 * Carries a card status as a required title text with an optional image and an optional color
 * string.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class MiniCardStatus(
    private val title: TextModel,
    private val image: String?,
    private val color: String?
) : Serializable
