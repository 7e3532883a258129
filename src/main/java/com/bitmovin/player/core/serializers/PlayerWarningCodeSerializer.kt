/*
 * Writes a PlayerWarningCode as a plain string primitive taken from its value property, for use as
 * an element inside other serializers such as the warning event serializer. This serializer only
 * produces output.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PlayerWarningCodeSerializer : KSerializer<PlayerWarningCode> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "PlayerWarningCode",
        PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: PlayerWarningCode) {
        // Only the code's value string is written, with no wrapping object.
        encoder.encodeString(value.value)
    }

    /**
     * Return type Nothing: every call throws NotImplementedError, so no PlayerWarningCode is ever
     * read back.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of PlayerWarningCode not implemented")
    }
}
