/*
 * Model pairing a screen with an app name, whose JSON keys are fixed as screen and app_name.
 */
package com.quanerex.android.errorhandler.v2.tracks.dto

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AppView(
    @SerializedName("screen") private val screen: String,
    @SerializedName("app_name") private val appName: String
)
