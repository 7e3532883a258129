/*
 * Sizes and spaces a highlighted row's image; each field is nullable, so an absent key stays null.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
internal data class HighlightedRowImgProp(
    private val height: Int?,
    private val width: Int?,
    private val margins: Margins?
) : Serializable
