/*
 * Serializable impression call payload with a fixed serial name, where utcTimestamp is written
 * under the name "timestamp" and isStoredImpression is excluded from serialization.
 */
package com.bitmovin.player.core.licensing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.bitmovin.player.core.impression.ImpressionCallData")
internal class ImpressionCallData(
    val version: String = "3.109.0",
    val domain: String,
    val key: String,
    @SerialName("timestamp") val utcTimestamp: Long? = null,
    val platform: String,
    private val type: String,
    @Transient val isStoredImpression: Boolean = false,
)
