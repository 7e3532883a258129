/*
 * Identifies the device for a grant. A required profile id and an optional device id are read from
 * the keys device_profile_id and device_id.
 */
package com.quanerex.android.login.sessions.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Model
data class GrantSessionDevice(
    @SerializedName("device_profile_id")
    val deviceProfileId: String,
    @SerializedName("device_id")
    val deviceId: String?
) : Serializable
