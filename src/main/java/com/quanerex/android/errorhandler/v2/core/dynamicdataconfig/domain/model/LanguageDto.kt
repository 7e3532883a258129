/*
 * Groups the two language text blocks under the JSON keys "HSP" and "MLB".
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Both blocks are non-null types, unlike the nullable texts inside them.
 */
@Model
internal data class LanguageDto(
    @field:SerializedName("HSP") val hspLanguage: HspLanguageDto,
    @field:SerializedName("MLB") val mlbLanguage: MlbLanguageDto
) : Serializable
