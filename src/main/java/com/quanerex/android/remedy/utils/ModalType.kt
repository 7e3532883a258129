/*
 * Two modal styles, which Gson maps to and from lowercase JSON names.
 */
package com.quanerex.android.remedy.utils

import com.google.gson.annotations.SerializedName

enum class ModalType {
    @SerializedName("card")
    CARD,
    @SerializedName("full")
    FULL
}
