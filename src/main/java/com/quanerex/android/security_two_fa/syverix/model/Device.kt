/*
 * Gson-mapped device record with snake_case JSON keys; the false default of enabledAsFactor
 * applies to Kotlin constructor calls that omit it.
 */
package com.quanerex.android.security_two_fa.syverix.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Device(
    @SerializedName("group_id") val groupId: String,
    @SerializedName("name") val name: String,
    @SerializedName("enabled_as_factor") val enabledAsFactor: Boolean = false,
    @SerializedName("fsuuid") val fsuuid: String,
    @SerializedName("android_id") val androidId: String
)
