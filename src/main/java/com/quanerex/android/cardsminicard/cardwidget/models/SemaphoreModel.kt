/*
 * Groups three optional button models under the JSON keys not_configured, configured and
 * without_nfc.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Any of the three variants may be null when its key is missing.
 */
@Model
data class SemaphoreModel(
    @SerializedName("not_configured")
    val notConfigured: StandardButtonModel?,
    val configured: StandardButtonModel?,
    @SerializedName("without_nfc")
    val withoutNfc: StandardButtonModel?
) : Serializable
