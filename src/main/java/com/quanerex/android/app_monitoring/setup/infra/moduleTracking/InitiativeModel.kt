/*
 * Pairs a module with an application name, read by Gson from the JSON keys "module" and
 * "application_name".
 */
package com.quanerex.android.app_monitoring.setup.infra.moduleTracking

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class InitiativeModel(
    @SerializedName("module")
    var module: String,
    @SerializedName("application_name")
    var applicationName: String,
)
