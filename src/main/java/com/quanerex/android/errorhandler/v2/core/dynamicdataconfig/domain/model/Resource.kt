/*
 * Pairs a resource type with an optional id, read from the JSON keys "type" and "id".
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Only id is nullable.
 */
@Model
internal data class Resource(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("id") val id: String?
) : Serializable
