/*
 * Converts an Advertiser to and from a two-element structure of nullable strings, with name at
 * index 0 and id at index 1, in the shape of plugin-generated serializers. Deserialize records
 * each element it reads in a bitmask and rejects input that lacks either key. Serialize always
 * writes both elements in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.vast.Advertiser
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("MagicNumber")
@OptIn(InternalSerializationApi::class)
internal object AdvertiserSerializer : KSerializer<Advertiser> {
    /**
     * Both elements are marked non-optional, so each key must be present even when its value is
     * null. The count of 2 must match the addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.advertising.vast.Advertiser",
        null,
        2,
    ).apply {
        addElement("name", false)
        addElement("id", false)
    }

    private val stringSerializer = String.serializer()

    override fun deserialize(decoder: Decoder): Advertiser {
        var name: String? = null
        var id: String? = null
        // Bit 1 marks name and bit 2 marks id, so a value of 3 means both were read.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                name = decodeNullableSerializableElement(descriptor, 0, stringSerializer, null)
                id = decodeNullableSerializableElement(descriptor, 1, stringSerializer, null)
                // The format promises every element in index order, so both bits are set at once.
                seen = 3
            } else {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> {
                            name = decodeNullableSerializableElement(descriptor, 0, stringSerializer, name)
                            seen = seen or 1
                        }
                        1 -> {
                            id = decodeNullableSerializableElement(descriptor, 1, stringSerializer, id)
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }
        // For example, input holding only name gives seen 1, and 1 and 3 is 1, not 3, so the
        // missing id is reported through the descriptor.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        return Advertiser(name, id)
    }

    override fun serialize(encoder: Encoder, value: Advertiser) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, stringSerializer, value.name)
        encodeNullableSerializableElement(descriptor, 1, stringSerializer, value.id)
    }
}
