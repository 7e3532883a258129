/*
 * Writes a SourceWarningCode as one primitive string taken from its value property, matching the
 * STRING primitive descriptor, instead of as a structure. Reading one back is not supported and
 * throws NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.SourceWarningCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SourceWarningCodeSerializer : KSerializer<SourceWarningCode> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SourceWarningCode", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of SourceWarningCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: SourceWarningCode) {
        encoder.encodeString(value.value)
    }
}
