/*
 * Gson model enum naming the behaviours enabled and visible, read from lowercase JSON strings.
 */
package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class Behaviours {
    @SerializedName("enabled")
    ENABLED,
    @SerializedName("visible")
    VISIBLE
}
