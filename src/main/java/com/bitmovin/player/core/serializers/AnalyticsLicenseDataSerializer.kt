/*
 * Serializes AnalyticsLicenseData with kotlinx.serialization as a structure holding one nullable
 * string element, key. Encoding writes key at index 0 even when it is null. Decoding reads it
 * either sequentially or by index lookup, and records in a bitmask that it was seen. It fails when
 * the key element never appears, so a null key is accepted but an absent key is not.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("UNUSED_VARIABLE")
internal object AnalyticsLicenseDataSerializer : KSerializer<AnalyticsLicenseData> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.data.AnalyticsLicenseData", null, 1).also {
        // The element is marked non-optional, which makes an absent key a missing-field error
        // during decoding.
        it.addElement("key", false)
    }

    override fun serialize(encoder: Encoder, value: AnalyticsLicenseData) {
        val structEncoder = encoder.beginStructure(descriptor)
        structEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.key)
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AnalyticsLicenseData {
        var flag = true
        var valueMask = 0
        var valueKey: String? = null
        val struct = decoder.beginStructure(descriptor)
        // The decoder chooses sequential mode, which implies every element is present, so the mask
        // is set directly.
        if (struct.decodeSequentially()) {
            valueMask = 1
            valueKey = struct.decodeNullableSerializableElement(descriptor, 0, StringSerializer, valueKey)
        } else {
            while (flag) {
                when (val preEventIdx = struct.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> flag = false
                    0 -> {
                        valueKey = struct.decodeNullableSerializableElement(descriptor, 0, StringSerializer, valueKey)
                        valueMask = valueMask or 1
                    }
                    else -> throw UnknownFieldException(preEventIdx)
                }
            }

        }
        struct.endStructure(descriptor)

        // Bit 0 stands for key. For example, input without key leaves the mask at 0, and since 0
        // differs from 1 the missing-field exception is thrown.
        if (valueMask != 0b1) {
            throwMissingFieldException(valueMask, 0x1, descriptor)
        }

        return AnalyticsLicenseData(valueKey)
    }

}
