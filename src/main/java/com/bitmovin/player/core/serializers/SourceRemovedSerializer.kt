/*
 * Converts a PlayerEvent.SourceRemoved to and from a structure holding the removed Source at index
 * 0 and an Int index at index 1. The Source goes through a contextual serializer, while the Int is
 * written directly. Deserialize records both elements in a bitmask and fails unless both appear,
 * and serialize writes both in order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SourceRemovedSerializer : KSerializer<PlayerEvent.SourceRemoved> {
    /**
     * Both elements are required, so neither key may be omitted from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.SourceRemoved",
        null,
        2,
    ).apply {
        addElement("source", false)
        addElement("index", false)
    }

    // Resolved from the contextual module, falling back to polymorphic serialization
    private val sourceSerializer = ContextualSerializer(
        Source::class,
        PolymorphicSerializer(Source::class),
        emptyArray(),
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.SourceRemoved {
        var source: Source? = null
        var index = 0
        // Bit 1 marks source and bit 2 marks index, and sequential decoding sets both at once as
        // 3.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                source = decodeSerializableElement(descriptor, 0, sourceSerializer, null)
                index = decodeIntElement(descriptor, 1)
                seen = 3
            } else {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> {
                            source = decodeSerializableElement(descriptor, 0, sourceSerializer, source)
                            seen = seen or 1
                        }
                        1 -> {
                            index = decodeIntElement(descriptor, 1)
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }
        // For example, input holding only index gives seen 2, and 2 and 3 is 2, so the missing
        // source is reported before reaching the !! below.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Once bit 1 is set, source holds the non-null Source returned by
        // decodeSerializableElement.
        return PlayerEvent.SourceRemoved(source!!, index)
    }

    /**
     * Both elements are always written with no default check, which matches the required flags in
     * the descriptor.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.SourceRemoved) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, sourceSerializer, value.source)
        encodeIntElement(descriptor, 1, value.index)
    }
}
