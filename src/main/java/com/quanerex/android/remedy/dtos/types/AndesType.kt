/*
 * Gson enum for the JSON status values neutral, success, warning and error.
 */
package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

enum class AndesType {
    @SerializedName("neutral")
    NEUTRAL,
    @SerializedName("success")
    SUCCESS,
    @SerializedName("warning")
    WARNING,
    @SerializedName("error")
    ERROR
}
