/*
 * Serializable data holder for date-range metadata fields; its serial name is set by annotation,
 * so moving or renaming the class leaves the encoded type name unchanged.
 */
package com.bitmovin.player.core.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DateRangeMetadataSurrogate")
internal data class DateRangeMetadataSurrogate(
    val id: String,
    val classLabel: String?,
    val startDate: Double,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val clientAttributes: Map<String, String>,
    val type: String
)
