package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

/**
 * Style of a blocker, congrats or description screen; DEFAULT when the server sends none.
 */
enum class BlockerStyleType {
    @SerializedName("default")
    DEFAULT,
    @SerializedName("success")
    SUCCESS,
    @SerializedName("warning")
    WARNING,
    @SerializedName("danger")
    DANGER
}
