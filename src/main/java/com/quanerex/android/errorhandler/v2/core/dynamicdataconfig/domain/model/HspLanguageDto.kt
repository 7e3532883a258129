/*
 * Holds the four text fields read from the "HSP" object of LanguageDto.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Every field is nullable, so an absent key leaves null; the keys match MlbLanguageDto's.
 */
@Model
internal data class HspLanguageDto(
    @field:SerializedName("action_btn_title") val actionButtonTitle: String?,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("error_code_title") val errorCodeTitle: String?,
    @field:SerializedName("title") val title: String?
) : Serializable
