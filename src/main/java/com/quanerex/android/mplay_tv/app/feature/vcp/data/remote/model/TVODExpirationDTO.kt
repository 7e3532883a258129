/*
 * Maps a JSON expiration object whose since_acquisition and since_first_play keys both parse into
 * the acquisition-times type.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The property names differ from the JSON keys, so a rename must keep the SerializedName values.
 */
@Model
data class TVODExpirationDTO(
    @SerializedName("since_acquisition")
    val transactionAcquisition: TVODAcquisitionTimesDTO? = null,

    @SerializedName("since_first_play")
    val firstReproductionDate: TVODAcquisitionTimesDTO? = null
)
