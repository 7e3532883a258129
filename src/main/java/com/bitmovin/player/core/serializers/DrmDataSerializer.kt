/*
 * Converts a DrmData to and from a two-element structure: "data" as a byte array at index 0 and
 * "type" as the DrmData.Type enum at index 1. Decoding records each element read in a bit mask and
 * refuses to build the result unless both bits are set. Encoding writes both elements in index
 * order.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.drm.DrmData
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
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
internal object DrmDataSerializer : KSerializer<DrmData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.drm.DrmData",
        generatedSerializer = null,
        elementsCount = 2,
    ).apply {
        addElement(name = "data", isOptional = false)
        addElement(name = "type", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): DrmData {
        var data: ByteArray? = null
        var type: DrmData.Type? = null
        // bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // In sequential mode both elements come in index order, so reading 0 then 1 sets the
            // mask straight to 3.
            if (decodeSequentially()) {
                data = decodeSerializableElement(descriptor, 0, serializer<ByteArray>(), null)
                // The enum serializer is built from DrmData.Type.values() and goes through
                // decodeEnum/encodeEnum, so the format decides how a constant appears; JSON uses
                // its name.
                type = decodeSerializableElement(
                    descriptor,
                    1,
                    createSimpleEnumSerializer("com.bitmovin.player.api.drm.DrmData.Type", DrmData.Type.values()),
                    null,
                )
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            data = decodeSerializableElement(descriptor, 0, serializer<ByteArray>(), data)
                            // Each element sets its own bit with or, so the order of keys in the
                            // input does not matter.
                            seen = seen or 1
                        }
                        1 -> {
                            type = decodeSerializableElement(
                                descriptor,
                                1,
                                createSimpleEnumSerializer("com.bitmovin.player.api.drm.DrmData.Type", DrmData.Type.values()),
                                type,
                            )
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: input with only "type" leaves seen at 2, and 2 and 3 is 2, not 3, so a
        // missing-field exception naming "data" is thrown before the !! below could fail.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return DrmData(
            data = data!!,
            type = type!!,
        )
    }

    override fun serialize(encoder: Encoder, value: DrmData) = encoder.encodeValue(value)

    fun Encoder.encodeValue(value: DrmData) = encodeStructure(descriptor) {
        // These two calls follow the descriptor's index order, which sequential decoders rely on.
        encodeSerializableElement(descriptor, 0, serializer<ByteArray>(), value.data)
        encodeSerializableElement(
            descriptor,
            1,
            createSimpleEnumSerializer("com.bitmovin.player.api.drm.DrmData.Type", DrmData.Type.values()),
            value.type,
        )
    }
}
