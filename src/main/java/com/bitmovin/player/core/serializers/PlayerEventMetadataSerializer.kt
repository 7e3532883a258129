/*
 * Reads and writes PlayerEvent.Metadata as a two-element structure: the metadata payload and its
 * type string. The payload goes through a ContextualSerializer, so its concrete serializer is
 * looked up in the format's serializers module at run time. Decoding records each element it reads
 * in a bit mask and fails unless both were present.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Custom serializer for `PlayerEvent.Metadata` which enables the serialization of the type `Metadata`.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object PlayerEventMetadataSerializer : KSerializer<PlayerEvent.Metadata> {
    /**
     * Both elements are marked required, so input that lacks either is rejected after decoding.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Metadata",
        null,
        2,
    ).apply {
        addElement("metadata", false)
        addElement("type", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Metadata {
        var metadata: Metadata? = null
        var type: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // ContextualSerializer resolves the serializer for Metadata from the format's
                // serializers module, so that module must provide one for both reading and
                // writing.
                metadata = decodeSerializableElement(descriptor, 0, ContextualSerializer(Metadata::class), null)
                type = decodeStringElement(descriptor, 1)
                // Sequential mode guarantees both elements in order, so the mask is set to 3,
                // meaning both bits are set.
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            metadata = decodeSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(Metadata::class),
                                metadata,
                            )
                            seen = seen or 1
                        }
                        1 -> {
                            type = decodeStringElement(descriptor, index)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Both bits must be set. For example, input with only metadata gives a mask of 1, and 1
        // and 3 is 1, not 3, so the missing-field exception is raised for type.
        if (seen and 3 != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        // The mask check above ensures both variables were assigned before the non-null assertions
        // run.
        return PlayerEvent.Metadata(metadata!!, type!!)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Metadata) {
        encoder.encodeStructure(descriptor) {
            // Indices 0 and 1 must match the descriptor order so that deserialize reads the values
            // back into the right fields.
            encodeSerializableElement(descriptor, 0, ContextualSerializer(Metadata::class), value.metadata)
            encodeStringElement(descriptor, 1, value.type)
        }
    }
}
