/*
 * Gson enum for the JSON group styles primary and secondary.
 */
package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

enum class GroupStyle {
    @SerializedName("primary")
    PRIMARY,
    @SerializedName("secondary")
    SECONDARY
}
