package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * @property isDefaultConfig
 * Indicates whether the dynamic configuration is the **default** one.
 *
 *   **JSON key:** `is_default_config`.
 */
@Model
internal data class SettingsDto(
    @SerializedName("is_default_config")
    val isDefaultConfig: Boolean,

    @SerializedName("language")
    val languageDto: LanguageDto?,
) : Serializable
