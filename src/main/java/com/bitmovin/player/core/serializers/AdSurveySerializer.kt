/*
 * Converts AdSurvey to and from a two-element structure with uri and type, each written and read
 * as a nullable string. serialize writes both elements in order. deserialize accepts either a
 * sequential read or an indexed loop, and then checks that both keys were present before it builds
 * AdSurvey. A key given with a null value counts as present, so MissingFieldException is thrown
 * only for a key that is absent.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.vast.AdSurvey
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AdSurveySerializer : KSerializer<AdSurvey> {
    /**
     * The order of the elements fixes their indices, with uri at 0 and type at 1, and serialize
     * and deserialize both use these literal indices.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.advertising.vast.AdSurvey",
    ) {
        element<String>("uri")
        element<String>("type")
    }

    override fun serialize(encoder: Encoder, value: AdSurvey) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.uri)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.type)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdSurvey {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var uri: String? = null
        var type: String? = null
        // Both fields are required but may be null, so presence is tracked separately
        var uriSeen = false
        var typeSeen = false

        // In sequential mode, both indices are read in order and marked as seen, with no check for
        // presence.
        if (compositeDecoder.decodeSequentially()) {
            uri = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            type = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            uriSeen = true
            typeSeen = true
        } else {
            while (true) {
                // In the indexed loop, elements may arrive in any order. A repeated index decodes
                // again, passing the earlier value as the previous value.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        uri = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            index,
                            String.serializer(),
                            uri,
                        )
                        uriSeen = true
                    }
                    1 -> {
                        type = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            index,
                            String.serializer(),
                            type,
                        )
                        typeSeen = true
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        // For example, {"uri": null} leaves typeSeen false and throws for type, while {"uri":
        // null, "type": null} returns AdSurvey(null, null).
        if (!uriSeen) throw MissingFieldException("uri", descriptor.serialName)
        if (!typeSeen) throw MissingFieldException("type", descriptor.serialName)

        return AdSurvey(uri, type)
    }
}
