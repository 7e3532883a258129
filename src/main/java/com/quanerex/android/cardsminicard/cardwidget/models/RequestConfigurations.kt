/*
 * Holds request settings (URL, query parameters, timeout, retry count), with snake_case JSON keys
 * mapped to Kotlin names.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Every field is nullable, so callers must handle any missing setting.
 */
@Model
data class RequestConfigurations(
    val url: String?,
    @SerializedName("query_params")
    val queryParams: HashMap<String, Any>?,
    val timeout: Int?,
    @SerializedName("retry_count")
    val retryCount: Int?
) : Serializable
