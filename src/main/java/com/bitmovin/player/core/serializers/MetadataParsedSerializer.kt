/*
 * Hand-written serializer for SourceEvent.MetadataParsed that writes and reads two elements: a
 * Metadata at index 0 and the type string at index 1. The Metadata serializer is resolved at
 * runtime from the serializers module of the encoder or decoder, through a ContextualSerializer
 * with no fallback. Decoding records each element it reads in a bitmask and fails when either
 * element is absent.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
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
internal object MetadataParsedSerializer : KSerializer<SourceEvent.MetadataParsed> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.MetadataParsed") {
            // Element 0 takes the descriptor of a contextual serializer, so its kind is CONTEXTUAL
            // rather than a concrete Metadata structure.
            element("metadata", ContextualSerializer(Metadata::class, null, emptyArray()).descriptor)
            element<String>("type")
        }

    override fun deserialize(decoder: Decoder): SourceEvent.MetadataParsed {
        var metadata: Metadata? = null
        var type: String? = null
        // Bitmask of elements read: bit value 1 is set after metadata and 2 after type, so 3 means
        // both are present.
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                metadata = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(Metadata::class, null, emptyArray()),
                    null
                )
                type = decodeStringElement(descriptor, 1)
                // Sequential decoding reads both elements in descriptor order without indices, so
                // both are marked as seen at once.
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // The earlier result is passed as the previous value, so a repeated
                            // metadata key is decoded again with the first value supplied to the
                            // serializer.
                            metadata = decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(Metadata::class, null, emptyArray()),
                                metadata
                            )
                            seen = seen or 1
                        }
                        1 -> {
                            type = decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Both "metadata" and "type" are required
        if ((seen and 3) != 3) {
            // Example: input with only "type" gives seen = 2, and 2 and 3 is 2, not 3, so metadata
            // is reported as missing.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Passing the mask check means both locals were assigned, which is what the non-null
        // assertions rely on.
        return SourceEvent.MetadataParsed(metadata!!, type!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.MetadataParsed) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Metadata::class, null, emptyArray()),
                value.metadata
            )
            // Elements are written at the same indices that deserialize reads: metadata at 0, then
            // type at 1.
            encodeStringElement(descriptor, 1, value.type)
        }
    }
}
