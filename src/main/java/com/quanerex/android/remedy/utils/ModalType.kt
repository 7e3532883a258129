package com.quanerex.android.remedy.utils

import serialization.SerializedName

/**
 * The lowercase names "card" and "full" map to these constants.
 */
enum class ModalType {
    @SerializedName("card")
    CARD,
    @SerializedName("full")
    FULL
}
