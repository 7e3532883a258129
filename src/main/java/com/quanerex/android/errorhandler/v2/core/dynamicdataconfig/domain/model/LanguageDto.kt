package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Both language blocks are non-null, so each of the "HSP" and "MLB" keys is expected to be
 * present.
 */
@Model
internal data class LanguageDto(
    @field:c_2("HSP") val hspLanguage: HspLanguageDto,
    @field:c_2("MLB") val mlbLanguage: MlbLanguageDto
) : Serializable
