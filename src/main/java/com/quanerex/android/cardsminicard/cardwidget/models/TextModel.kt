/*
 * Holds required text plus optional font, alignment, size, color and mask. All fields are mutable
 * var properties.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class TextModel(
    var text: String,
    var font: String? = null,
    var alignment: String? = null,
    var size: Int? = null,
    var color: String? = null,
    var mask: String? = null
) : Serializable
