/*
 * Encodes CastPayload as a two-element structure, with currentTime as a double at index 0 and the
 * nullable deviceName at index 1, and decodes it back through the constructor. Decoding takes the
 * in-order path when the decoder promises it and otherwise reads keys in any order. In both cases
 * a two-bit mask must reach 3 before the object is built.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.data.CastPayload
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object CastPayloadSerializer : KSerializer<CastPayload> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.data.CastPayload", null, 2
    ).apply {
        // Both elements are required, and the order of these calls fixes the indices that
        // serialize and deserialize use.
        addElement("currentTime", false)
        addElement("deviceName", false)
    }

    override fun serialize(encoder: Encoder, value: CastPayload) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeDoubleElement(descriptor, 0, value.currentTime)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.deviceName)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CastPayload {
        val dec = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        // This initial value is never returned, because the mask check below throws unless index 0
        // was decoded.
        var local0 = 0.0
        var local1: String? = null
        if (dec.decodeSequentially()) {
            local0 = dec.decodeDoubleElement(descriptor, 0)
            bitMask0 = bitMask0 or 0x00000001
            local1 = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer())
            bitMask0 = bitMask0 or 0x00000002
        } else {
            loop@while (true) {
                // A repeated key overwrites the earlier value, and OR-ing the same bit again
                // leaves the mask unchanged.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        local0 = dec.decodeDoubleElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x00000001
                    }
                    1 -> {
                        local1 = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
                        bitMask0 = bitMask0 or 0x00000002
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Example: input with only currentTime gives mask 0x1, which is not 0x3, so a
        // missing-field exception naming deviceName is thrown. An explicit null deviceName sets
        // bit 1 and passes.
        if (bitMask0 != 0x00000003) {
            throwMissingFieldException(bitMask0, 0x00000003, descriptor)
        }
        return CastPayload(local0, local1)
    }
}
