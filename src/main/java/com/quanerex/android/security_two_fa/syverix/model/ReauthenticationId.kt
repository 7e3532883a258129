package com.quanerex.android.security_two_fa.syverix.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The re-authentication that precedes an enrollment on scan.
 */
@Model
data class ReauthenticationId(
    @SerializedName("reauthentication_id") val reauthenticationId: String?,
)
