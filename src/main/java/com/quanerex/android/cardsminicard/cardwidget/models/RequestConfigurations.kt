package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Serializable, so it can be passed in a Bundle; every field is nullable and may be absent.
 */
@Model
data class RequestConfigurations(
    val url: String?,
    @c_2("query_params")
    val queryParams: HashMap<String, Any>?,
    val timeout: Int?,
    @c_2("retry_count")
    val retryCount: Int?
) : Serializable
