package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Same keys as MlbLanguageDto, but a separate type under the "HSP" key. Each text can be null, so
 * the screen needs a fallback.
 */
@Model
internal data class HspLanguageDto(
    @field:c_2("action_btn_title") val actionButtonTitle: String?,
    @field:c_2("description") val description: String?,
    @field:c_2("error_code_title") val errorCodeTitle: String?,
    @field:c_2("title") val title: String?
) : Serializable
