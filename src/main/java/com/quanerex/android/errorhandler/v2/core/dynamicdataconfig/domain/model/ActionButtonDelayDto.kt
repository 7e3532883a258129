package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * The c_2 names give the JSON keys. The increment can be null even when active is true.
 */
@Model
internal data class ActionButtonDelayDto(
    @field:c_2("active") val isConfigActive: Boolean,
    @field:c_2("increment_by_sec") val increment: Int?
) : Serializable
