/*
 * Maps the JSON alignment names center, start and end to android.view.Gravity constants for layout
 * use.
 */
package com.quanerex.android.remedy.dtos.types

import android.view.Gravity
import com.google.gson.annotations.SerializedName

enum class AlignType(val gravity: Int) {
    @SerializedName("center")
    CENTER(Gravity.CENTER),
    @SerializedName("start")
    START(Gravity.START),
    @SerializedName("end")
    END(Gravity.END)
}
