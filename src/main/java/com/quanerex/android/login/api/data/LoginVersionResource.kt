/*
 * Wire model whose loginVersion is read by Gson from the JSON key layout_view_mode.
 */
package com.quanerex.android.login.api.data

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class LoginVersionResource(
    @SerializedName(value = "layout_view_mode") val loginVersion: String
)
