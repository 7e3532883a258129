/*
 * Gson enum for five JSON text sizes, declared from xxsmall through large.
 */
package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

enum class TextSize {
    @SerializedName("xxsmall")
    XXSMALL,
    @SerializedName("xsmall")
    XSMALL,
    @SerializedName("small")
    SMALL,
    @SerializedName("medium")
    MEDIUM,
    @SerializedName("large")
    LARGE
}
