/*
 * Records three nullable flags read from has_nfc_card, has_active_nfc_card and has_pin. All are
 * private, so they surface only via data-class methods.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class CardStatusModel(
    @SerializedName("has_nfc_card") private val hasNfcCard: Boolean?,
    @SerializedName("has_active_nfc_card") private val hasActiveNfcCard: Boolean?,
    @SerializedName("has_pin") private val hasPin: Boolean?,
) : Serializable
