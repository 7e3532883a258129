/*
 * Writes a SourceErrorCode as a single primitive string taken from its value property, so it
 * appears inline rather than as a nested object. Reading is not supported, and deserialize always
 * throws NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.SourceErrorCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SourceErrorCodeSerializer : KSerializer<SourceErrorCode> {

    /**
     * The STRING kind matches the encodeString call in serialize, and SourceErrorEventSerializer
     * embeds this descriptor for its code element.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SourceErrorCode", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SourceErrorCode) {
        encoder.encodeString(value.value)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of SourceErrorCode not implemented")
    }
}
