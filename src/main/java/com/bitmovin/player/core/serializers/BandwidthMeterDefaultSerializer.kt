/*
 * Encodes and decodes BandwidthMeterType.Default with kotlinx.serialization as an object with one
 * optional Int field, bandwidthEstimateWeightLimit. Encoding leaves the field out when it equals
 * 2_000, unless the format asks for defaults. Decoding accepts both sequential and indexed element
 * order, and rebuilds the value with 2_000 when the field is absent.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.BandwidthMeterType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object BandwidthMeterDefaultSerializer : KSerializer<BandwidthMeterType.Default> {
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.BandwidthMeterType.Default") {
        // Marked optional so that input without this key still decodes; deserialize then supplies
        // 2_000.
        element<Int>("bandwidthEstimateWeightLimit", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BandwidthMeterType.Default) {
        encoder.encodeStructure(descriptor) {
            // For example, a limit of 2_000 in a format that skips defaults produces an empty
            // object, while 3_000 is always written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.bandwidthEstimateWeightLimit != 2_000) {
                encodeIntElement(descriptor, 0, value.bandwidthEstimateWeightLimit)
            }
        }
    }

    override fun deserialize(decoder: Decoder): BandwidthMeterType.Default {
        return decoder.decodeStructure(descriptor) {
            var bandwidthEstimateWeightLimit: Int? = null
            // Sequential mode means the format guarantees every element arrives in descriptor
            // order, so element 0 is read directly without asking for an index.
            if (decodeSequentially()) {
                bandwidthEstimateWeightLimit = decodeIntElement(descriptor, 0)
            } else {
                while (true) {
                    // Any index other than 0 is rejected with UnknownFieldException rather than
                    // skipped.
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> bandwidthEstimateWeightLimit = decodeIntElement(descriptor, 0)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // A null here means the key never appeared, so 2_000 is used, the same value that
            // serialize omits.
            BandwidthMeterType.Default(bandwidthEstimateWeightLimit ?: 2_000)
        }
    }
}
