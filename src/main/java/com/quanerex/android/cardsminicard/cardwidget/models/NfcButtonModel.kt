/*
 * Combines an optional card status, read from the card_status key, with a required semaphore
 * model; both fields are public vals.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class NfcButtonModel(
    @SerializedName("card_status") val cardStatus: CardStatusModel?,
    val semaphore: SemaphoreModel
) : Serializable
