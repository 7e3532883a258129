/*
 * Writes a PlayerErrorCode as a single string, its value property, and supports encoding only.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PlayerErrorCodeSerializer : KSerializer<PlayerErrorCode> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PlayerErrorCode", PrimitiveKind.STRING)

    /**
     * The return type Nothing records that this method never returns normally: any attempt to
     * decode a PlayerErrorCode throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of PlayerErrorCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: PlayerErrorCode) {
        encoder.encodeString(value.value)
    }
}
