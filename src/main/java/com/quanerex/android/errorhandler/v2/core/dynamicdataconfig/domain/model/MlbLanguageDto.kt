/*
 * Holds the four text fields read from the "MLB" object of LanguageDto, with the same keys as
 * HspLanguageDto.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Every field is nullable, so an absent key leaves null.
 */
@Model
internal data class MlbLanguageDto(
    @field:SerializedName("action_btn_title") val actionButtonTitle: String?,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("error_code_title") val errorCodeTitle: String?,
    @field:SerializedName("title") val title: String?
) : Serializable
