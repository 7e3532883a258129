package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Each flag is a nullable Boolean, so unknown is distinct from false.
 */
@Model
data class CardStatusModel(
    @c_2("has_nfc_card") private val hasNfcCard: Boolean?,
    @c_2("has_active_nfc_card") private val hasActiveNfcCard: Boolean?,
    @c_2("has_pin") private val hasPin: Boolean?,
) : Serializable
