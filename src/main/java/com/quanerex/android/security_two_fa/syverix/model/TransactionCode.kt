/*
 * Holds a transaction code read from transaction_code, plus an enrollment id that @Expose excludes
 * in both directions when Gson is built to honor Expose.
 */
package com.quanerex.android.security_two_fa.syverix.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TransactionCode(
    @SerializedName("transaction_code") val code: String,
    @Expose(serialize = false, deserialize = false)
    var enrollmentId: String,
)
