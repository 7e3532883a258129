/*
 * Converts a UniversalAdId to and from a two-element structure of nullable strings, "idRegistry"
 * at index 0 and "value" at index 1. Both keys must be present in the input, even though either
 * may hold null. The bit mask records that a key was read, not that its value was non-null.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.vast.UniversalAdId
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
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
internal object UniversalAdIdSerializer : KSerializer<UniversalAdId> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.advertising.vast.UniversalAdId",
        generatedSerializer = null,
        elementsCount = 2,
    ).apply {
        addElement(name = "idRegistry", isOptional = false)
        addElement(name = "value", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): UniversalAdId {
        var idRegistry: String? = null
        var value: String? = null
        // bit mask of the elements that were read; the values themselves may be null
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // Nullable decoding lets an explicit null come through as null, and sequential
                // mode then marks both elements as seen.
                idRegistry = decodeNullableSerializableElement(descriptor, 0, serializer<String>(), null)
                value = decodeNullableSerializableElement(descriptor, 1, serializer<String>(), null)
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // Passing the current value as previousValue keeps the last occurrence
                            // when a key repeats.
                            idRegistry = decodeNullableSerializableElement(descriptor, 0, serializer<String>(), idRegistry)
                            seen = seen or 1
                        }
                        1 -> {
                            value = decodeNullableSerializableElement(descriptor, 1, serializer<String>(), value)
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: {"idRegistry": null, "value": "x"} sets seen to 3 and succeeds with a null
        // registry, while {"value": "x"} leaves seen at 2 and throws a missing-field exception for
        // idRegistry.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // No !! is needed here, since the constructor accepts the nullable strings as they were
        // read.
        return UniversalAdId(
            idRegistry = idRegistry,
            value = value,
        )
    }

    override fun serialize(encoder: Encoder, value: UniversalAdId) = encoder.encodeValue(value)

    fun Encoder.encodeValue(value: UniversalAdId) = encodeStructure(descriptor) {
        // Both elements are passed to the encoder in index order, even when null.
        encodeNullableSerializableElement(descriptor, 0, serializer<String>(), value.idRegistry)
        encodeNullableSerializableElement(descriptor, 1, serializer<String>(), value.value)
    }
}
