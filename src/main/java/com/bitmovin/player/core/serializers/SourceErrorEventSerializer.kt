/*
 * Serializes SourceEvent.Error as a two-element structure. The code element is written through
 * SourceErrorCodeSerializer as a string, and the message element is a plain string.
 * Deserialization collects both elements through either a sequential read or an indexed loop,
 * reading code through SourceErrorCodeSerializer.deserialize. It throws MissingFieldException for
 * either element that is still null at the end.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SourceErrorEventSerializer : KSerializer<SourceEvent.Error> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.Error",
    ) {
        // The declaration order gives code index 0 and message index 1, and serialize and
        // deserialize use these literal indices.
        element("code", SourceErrorCodeSerializer.descriptor)
        element("message", String.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Error) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, SourceErrorCodeSerializer, value.code)
        compositeEncoder.encodeStringElement(descriptor, 1, value.message)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.Error {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var code: SourceErrorCode? = null
        var message: String? = null

        if (compositeDecoder.decodeSequentially()) {
            // In sequential mode, code and message are read in index order, with no presence
            // tracking.
            code = compositeDecoder.decodeSerializableElement(descriptor, 0, SourceErrorCodeSerializer, null)
            message = compositeDecoder.decodeStringElement(descriptor, 1)
        } else {
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> code = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        index,
                        SourceErrorCodeSerializer,
                        code,
                    )
                    // If message appears more than once, the last value read is kept.
                    1 -> message = compositeDecoder.decodeStringElement(descriptor, index)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        // The event's third constructor argument is always null here, because serialize writes
        // only code and message.
        return SourceEvent.Error(
            code ?: throw MissingFieldException("code", descriptor.serialName),
            message ?: throw MissingFieldException("message", descriptor.serialName),
            null,
        )
    }
}
