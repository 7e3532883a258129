/*
 * Maps LoadErrorFallbackConfig.HttpStatusCode to a structure with a single element, statusCodes,
 * holding a list of ints. Both directions use a ListSerializer over the Int serializer.
 * Deserialization reads index 0 either sequentially or through an indexed loop, and afterwards
 * requires that the list was set.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.LoadErrorFallbackConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object HttpStatusCodeSerializer : KSerializer<LoadErrorFallbackConfig.HttpStatusCode> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.LoadErrorFallbackConfig.HttpStatusCode",
    ) {
        // This is the only element, at index 0, and serialize and deserialize both use the literal
        // 0 for it.
        element("statusCodes", ListSerializer(Int.serializer()).descriptor)
    }

    override fun serialize(encoder: Encoder, value: LoadErrorFallbackConfig.HttpStatusCode) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ListSerializer(Int.serializer()),
            value.statusCodes,
        )
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LoadErrorFallbackConfig.HttpStatusCode {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var statusCodes: List<Int>? = null

        // In sequential mode, the format supplies index 0 directly, with no element lookup.
        if (compositeDecoder.decodeSequentially()) {
            statusCodes = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                ListSerializer(Int.serializer()),
                null,
            )
        } else {
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // If the key repeats, the list decoded earlier is passed in as the previous
                    // value.
                    0 -> statusCodes = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        index,
                        ListSerializer(Int.serializer()),
                        statusCodes,
                    )
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        // An empty list counts as present, so {"statusCodes": []} yields HttpStatusCode with an
        // empty list. MissingFieldException is thrown only when the key never appears.
        return LoadErrorFallbackConfig.HttpStatusCode(
            statusCodes ?: throw MissingFieldException("statusCodes", descriptor.serialName),
        )
    }
}
