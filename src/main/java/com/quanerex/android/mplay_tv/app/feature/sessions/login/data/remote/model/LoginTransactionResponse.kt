/*
 * Holds the reply to creating a transaction or completing a challenge. tracking_id and _embedded
 * are renamed through SerializedName, while navigation and tx map by field name, and each field
 * stays null when its key is absent.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.EmbeddedDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.NavigationDTO

@Model
data class LoginTransactionResponse(
    @SerializedName("tracking_id")
    val trackingId: String? = null,
    val navigation: NavigationDTO? = null,
    val tx: String? = null,
    @SerializedName("_embedded")
    val embedded: EmbeddedDTO? = null
)
