package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * One button per state (configured, not configured, without NFC); each may be missing.
 */
@Model
data class SemaphoreModel(
    @c_2("not_configured")
    val notConfigured: StandardButtonModel?,
    val configured: StandardButtonModel?,
    @c_2("without_nfc")
    val withoutNfc: StandardButtonModel?
) : Serializable
