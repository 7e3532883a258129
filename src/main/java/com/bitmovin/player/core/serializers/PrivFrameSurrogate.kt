/*
 * Serializable copy of a PrivFrame's four fields under a fixed serial name; privateData is written
 * as a list of bytes.
 */
package com.bitmovin.player.core.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.PrivFrameSurrogate")
internal data class PrivFrameSurrogate(
    val owner: String,
    val privateData: ByteArray,
    val id: String,
    val type: String
)
