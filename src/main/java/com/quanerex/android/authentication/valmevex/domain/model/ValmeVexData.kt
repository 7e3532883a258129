package com.quanerex.android.authentication.valmevex.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Data class representing the information used for device signing.
 *
 * @property ticketSSO The Single Sign-On (SSO) ticket
 * @property timestamp The timestamp of the signing data
 * @property userId The user identifier associated with this data
 * @property deviceId The device identifier
 * @property appId The application identifier (optional)
 */
@Model
data class ValmeVexData(
    val ticketSSO: String,
    val timestamp: String,
    val userId: String,
    val deviceId: String,
    val appId: String? = null,
) : Serializable
