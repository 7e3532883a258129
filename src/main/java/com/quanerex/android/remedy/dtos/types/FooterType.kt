/*
 * Gson enum for footer kinds, given in JSON as text_linkable, checkbox and spinner.
 */
package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

enum class FooterType {
    @SerializedName("text_linkable")
    TEXT_LINKABLE,
    @SerializedName("checkbox")
    CHECKBOX,
    @SerializedName("spinner")
    SPINNER
}
