/*
 * An encode-only serializer for an ID3 TextInformationFrame. It copies the frame's description,
 * value, id and type into a TextInformationFrameSurrogate and delegates to the surrogate's
 * generated serializer, whose descriptor it also exposes. deserialize always throws
 * NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.id3.TextInformationFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TextInformationFrameSerializer : KSerializer<TextInformationFrame> {
    override val descriptor: SerialDescriptor = TextInformationFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing of TextInformationFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: TextInformationFrame) {
        // Positional arguments must match the surrogate constructor's parameter order.
        val surrogate = TextInformationFrameSurrogate(value.description, value.value, value.id, value.type)
        encoder.encodeSerializableValue(TextInformationFrameSurrogate.serializer(), surrogate)
    }
}
