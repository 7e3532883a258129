/*
 * Serializable mirror of a BinaryFrame's data, id and type, encoded by its plugin-generated
 * serializer under a fixed serial name.
 */
package com.bitmovin.player.core.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.BinaryFrameSurrogate")
internal data class BinaryFrameSurrogate(
    val data: ByteArray,
    val id: String,
    val type: String,
)
