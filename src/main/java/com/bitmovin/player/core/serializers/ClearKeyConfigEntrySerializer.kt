/*
 * Converts ClearKeyConfigEntry to and from a two-element structure: a required key string at index
 * 0 and an optional, nullable kid at index 1. serialize always writes key and writes kid only when
 * it is not null or the format asks for defaults. deserialize reads both in order for sequential
 * formats, otherwise loops over the reported indices recording each in a bit mask, and fails if
 * key never arrived.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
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
object ClearKeyConfigEntrySerializer : KSerializer<ClearKeyConfigEntry> {
    /**
     * The serial name is taken from the Java class name, so it follows that class's package and
     * name.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(ClearKeyConfigEntry::class.java.name) {
        element<String>("key")
        element<String>("kid", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ClearKeyConfigEntry) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.key)
            if (shouldEncodeElementDefault(descriptor, 1) || value.kid != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.kid)
            }
        }
    }

    override fun deserialize(decoder: Decoder): ClearKeyConfigEntry = decoder.decodeStructure(descriptor) {
        // Bit mask of the elements read so far
        var seen = 0
        // The empty string never reaches the constructor when key is absent, because the check
        // below throws first.
        var key = ""
        var kid: String? = null
        if (decodeSequentially()) {
            key = decodeStringElement(descriptor, 0)
            kid = decodeNullableSerializableElement(descriptor, 1, String.serializer())
            // 3 is bit 1 for key together with bit 2 for kid.
            seen = 3
        } else {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        key = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        kid = decodeNullableSerializableElement(descriptor, 1, String.serializer(), kid)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Only bit 1 is required; input holding just kid gives seen = 2, and 2 and 1 = 0, so the
        // exception reports key as missing.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        ClearKeyConfigEntry(key = key, kid = kid)
    }
}
