package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * The c_2 names are the JSON keys of the config response. The non-null fields here have to be
 * present, while the language text fields are nullable.
 */
@Model
internal data class DynamicScreenDataDto(
    @field:c_2("error_code") val errorCode: String,
    @field:c_2("action_btn_delay") val actionButtonDelay: ActionButtonDelayDto,
    @field:c_2("cache_ttl_minutes") val cacheTTLMinutes: Int,
    @field:c_2("settings") val settingsDto: SettingsDto,
    @field:c_2("subscription") val subscription: SubscriptionDto,
    @field:c_2("ux") val screenUx: UxDto
) : Serializable
