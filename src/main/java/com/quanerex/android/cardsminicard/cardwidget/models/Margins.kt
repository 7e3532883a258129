/*
 * Holds four nullable edge offsets, one per side, read from the keys left, top, right and bottom;
 * a missing side stays null.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
internal data class Margins(
    @SerializedName("left") private val left: Int?,
    @SerializedName("top") private val top: Int?,
    @SerializedName("right") private val right: Int?,
    @SerializedName("bottom") private val bottom: Int?
) : Serializable
