/*
 * Holds an intent ID and a login URL read from the snake_case keys intent_id and login_url. Both
 * may be null.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODAcquisitionIntentDTO(
    @SerializedName("intent_id")
    val intentId: String? = null,
    @SerializedName("login_url")
    val loginUrl: String? = null
)
