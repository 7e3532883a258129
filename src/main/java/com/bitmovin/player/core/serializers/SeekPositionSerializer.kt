/*
 * Reads and writes a SeekPosition as a two-element structure: a Source at index 0 and a Double
 * time at index 1. deserialize collects both into locals and records each one in a bitmask, bit 1
 * for source and bit 2 for time. It rejects the input unless both bits are set, and only then
 * builds the object. serialize writes the same two indices in the same order.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.source.Source

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SeekPositionSerializer : KSerializer<SeekPosition> {
    /**
     * The Source serializer is looked up in the serializers module at runtime; if none is
     * registered contextually, polymorphic serialization of Source is used instead.
     */
    private val sourceSerializer = ContextualSerializer(
        serializableClass = Source::class,
        fallbackSerializer = PolymorphicSerializer(Source::class),
        typeArgumentsSerializers = emptyArray()
    )

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.data.SeekPosition") {
        element("source", sourceSerializer.descriptor)
        element<Double>("time")

    }

    override fun deserialize(decoder: Decoder): SeekPosition {
        var source: Source? = null
        var time: Double = 0.0
        // This bitmask records which required elements have been read.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // sequence decoding protocol
                source = decodeSerializableElement(descriptor, 0, sourceSerializer)
                time = decodeDoubleElement(descriptor, 1)
                // The value 3 marks both elements as present, since sequential mode delivers every
                // element.
                seen = 3
            } else {
                while (true) {
                    when(val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // The previous source is passed so that a repeated key can be merged
                            // by the decoder.
                            source = decodeSerializableElement(descriptor, 0, sourceSerializer, source)
                            seen = seen or 1
                        }
                        1 -> {
                            time = decodeDoubleElement(descriptor, 1)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // both elements are required
        if (3 != (seen and 3)) {
            // For example, input with only time gives seen = 2, and 2 and 3 = 2, which is not 3,
            // so decoding fails here. The 0.0 default for time is therefore never returned.
            throwMissingFieldException(seen, 3, descriptor)
        }

        // The mask check above guarantees that source was assigned, so the non-null assertion
        // holds.
        return SeekPosition(source!!, time)
    }

    override fun serialize(encoder: Encoder, value: SeekPosition) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, sourceSerializer, value.source)
            encodeDoubleElement(descriptor, 1, value.time)
        }
    }
}
