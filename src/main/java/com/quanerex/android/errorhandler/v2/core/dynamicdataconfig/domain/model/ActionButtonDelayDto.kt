package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * The SerializedName names give the JSON keys. The increment can be null even when active is true.
 */
@Model
internal data class ActionButtonDelayDto(
    @field:SerializedName("active") val isConfigActive: Boolean,
    @field:SerializedName("increment_by_sec") val increment: Int?
) : Serializable
