/*
 * Converts a PlayerEvent.PlaylistTransition to and from a two-element structure with Source
 * values, "from" at index 0 and "to" at index 1. The two elements resolve their serializers
 * differently. "from" always uses polymorphic serialization over Source. "to" first looks for a
 * contextual Source serializer in the serializers module and falls back to that same polymorphic
 * serializer. Decoding tracks which elements arrived in a bit mask and requires both before
 * constructing the event.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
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

@OptIn(InternalSerializationApi::class)
internal object PlaylistTransitionSerializer : KSerializer<PlayerEvent.PlaylistTransition> {
    /**
     * Indices 0 and 1 here must match the element indices used in deserialize and encodeValue.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.PlayerEvent.PlaylistTransition",
        generatedSerializer = null,
        elementsCount = 2,
    ).apply {
        addElement(name = "from", isOptional = false)
        addElement(name = "to", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.PlaylistTransition {
        var from: Source? = null
        var to: Source? = null
        // bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                from = decodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    deserializer = PolymorphicSerializer(baseClass = Source::class),
                    previousValue = null,
                )
                to = decodeSerializableElement(
                    descriptor = descriptor,
                    index = 1,
                    deserializer = ContextualSerializer(
                        serializableClass = Source::class,
                        fallbackSerializer = PolymorphicSerializer(baseClass = Source::class),
                        typeArgumentsSerializers = emptyArray(),
                    ),
                    previousValue = null,
                )
                // Sequential mode reads both elements in index order, so both bits are set at
                // once.
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            from = decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = PolymorphicSerializer(baseClass = Source::class),
                                previousValue = from,
                            )
                            seen = seen or 1
                        }
                        1 -> {
                            to = decodeSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = ContextualSerializer(
                                    serializableClass = Source::class,
                                    fallbackSerializer = PolymorphicSerializer(baseClass = Source::class),
                                    typeArgumentsSerializers = emptyArray(),
                                ),
                                previousValue = to,
                            )
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: with only "from" present, seen is 1, and 1 and 3 is 1, so the missing-field
        // exception reports "to" before either !! could fail.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return PlayerEvent.PlaylistTransition(from!!, to!!)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.PlaylistTransition) = encoder.encodeValue(value)

    fun Encoder.encodeValue(value: PlayerEvent.PlaylistTransition) = encodeStructure(descriptor) {
        // Each element uses the same serializer as in deserialize, so output from encodeValue
        // reads back through deserialize under the same serializers module.
        encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = PolymorphicSerializer(baseClass = Source::class),
            value = value.from,
        )
        encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = ContextualSerializer(
                serializableClass = Source::class,
                fallbackSerializer = PolymorphicSerializer(baseClass = Source::class),
                typeArgumentsSerializers = emptyArray(),
            ),
            value = value.to,
        )
    }
}
