/*
 * Gson enum pairing the JSON sizes small and big with integer imageSize values.
 */
package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

enum class ImageSizeType(val imageSize: Int) {
    @SerializedName("small")
    SMALL(112),
    @SerializedName("big")
    BIG(160)
}
