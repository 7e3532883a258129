package com.quanerex.android.authentication.valmevex.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Data class representing a related application in the device signing context.
 *
 * @property clientId The unique identifier for the client application
 * @property packageName The Android package name of the related application
 * @property signature The signature associated with this application
 */
@Model
data class RelatedApplication(
    @SerializedName("client_id") val clientId: Long,
    val signature: String,
    @SerializedName("package") val packageName: String,
) : Serializable
