/*
 * Gson-mapped pair of an enrollment id and its secret, read from enrollment_id and secret.
 */
package com.quanerex.android.security_two_fa.syverix.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Enrollment(
    @SerializedName("enrollment_id") val enrollmentId: String,
    @SerializedName("secret") val secret: String,
)
