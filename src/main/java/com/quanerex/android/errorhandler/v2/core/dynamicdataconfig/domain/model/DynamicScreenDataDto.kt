package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * The SerializedName names are the JSON keys of the config response. The non-null fields here have to be
 * present, while the language text fields are nullable.
 */
@Model
internal data class DynamicScreenDataDto(
    @field:SerializedName("error_code") val errorCode: String,
    @field:SerializedName("action_btn_delay") val actionButtonDelay: ActionButtonDelayDto,
    @field:SerializedName("cache_ttl_minutes") val cacheTTLMinutes: Int,
    @field:SerializedName("settings") val settingsDto: SettingsDto,
    @field:SerializedName("subscription") val subscription: SubscriptionDto,
    @field:SerializedName("ux") val screenUx: UxDto
) : Serializable
