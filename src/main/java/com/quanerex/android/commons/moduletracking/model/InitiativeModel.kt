/*
 * Holds one module and application name pair, which Gson maps to the JSON keys "module" and
 * "application_name".
 */
package com.quanerex.android.commons.moduletracking.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class InitiativeModel(
    @SerializedName("module") var module: String,
    @SerializedName("application_name") var applicationName: String
)
