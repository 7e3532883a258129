/*
 * Gson model enum for condition names given in JSON as snake_case strings, such as has_items and
 * none_option_checked.
 */
package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class Conditions {
    @SerializedName("has_items")
    HAS_ITEMS,
    @SerializedName("empty_items")
    EMPTY_ITEMS,
    @SerializedName("any_option_checked")
    ANY_OPTION_CHECKED,
    @SerializedName("none_option_checked")
    NONE_OPTION_CHECKED
}
