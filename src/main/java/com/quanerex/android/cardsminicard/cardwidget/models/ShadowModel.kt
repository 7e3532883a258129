/*
 * Holds an optional integer shadow opacity and a color string.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ShadowModel(
    val opacity: Int?,
    val color: String?
)
