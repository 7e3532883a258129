/*
 * Throwable with message and code fields that Gson maps from matching JSON keys; message also
 * backs Throwable's message.
 */
package com.quanerex.android.advertising.adn.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ErrorThrowable(
    @SerializedName("message") override val message: String? = null,
    @SerializedName("code") var code: Int? = null
) : Throwable(message)
