/*
 * Serializes BandwidthMeterType.Experimental by hand as an object with three optional fields: an
 * Int sample count, a Double percentile and a Long byte threshold. serialize writes each field
 * only when it differs from its default, or when the format asks for defaults. deserialize
 * collects whatever fields arrive into nullable locals, in sequential or indexed order, and then
 * builds the value. Fields that are absent take the same defaults that serialize skips: 5, 0.7 and
 * 512 KiB. The element indices 0, 1 and 2 must stay in step between the descriptor, both encode
 * paths and both decode paths.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.BandwidthMeterType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object BandwidthMeterExperimentalSerializer : KSerializer<BandwidthMeterType.Experimental> {
    /**
     * Element order fixes the indices that serialize and deserialize use: 0 is the sample count, 1
     * is the percentile and 2 is the byte threshold.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.BandwidthMeterType.Experimental",
    ) {
        element<Int>("slidingPercentileMaxSampleCount", isOptional = true)
        element<Double>("slidingPercentile", isOptional = true)
        element<Long>("minBytesTransferred", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BandwidthMeterType.Experimental) {
        encoder.encodeStructure(descriptor) {
            // Each field follows the same rule: it is written only if the format encodes defaults
            // or the value differs from the default.
            if (shouldEncodeElementDefault(descriptor, 0) || value.slidingPercentileMaxSampleCount != 5) {
                encodeIntElement(descriptor, 0, value.slidingPercentileMaxSampleCount)
            }
            // This is an exact Double comparison, so a percentile that is only close to 0.7 is
            // still written out.
            if (shouldEncodeElementDefault(descriptor, 1) || value.slidingPercentile != 0.7) {
                encodeDoubleElement(descriptor, 1, value.slidingPercentile)
            }
            // 512L * 1024L is 524288 bytes. The multiplication uses Long literals, so the default
            // is compared as a Long.
            if (shouldEncodeElementDefault(descriptor, 2) || value.minBytesTransferred != 512L * 1024L) {
                encodeLongElement(descriptor, 2, value.minBytesTransferred)
            }
        }
    }

    override fun deserialize(decoder: Decoder): BandwidthMeterType.Experimental {
        return decoder.decodeStructure(descriptor) {
            var maxSampleCount: Int? = null
            var percentile: Double? = null
            var bytesTransferred: Long? = null
            // In sequential mode all three elements are read in index order, so the format must
            // supply every one of them.
            if (decodeSequentially()) {
                maxSampleCount = decodeIntElement(descriptor, 0)
                percentile = decodeDoubleElement(descriptor, 1)
                bytesTransferred = decodeLongElement(descriptor, 2)
            } else {
                while (true) {
                    // Fields may arrive in any order, and a repeated index overwrites the earlier
                    // value. An unknown index throws instead of being ignored.
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> maxSampleCount = decodeIntElement(descriptor, 0)
                        1 -> percentile = decodeDoubleElement(descriptor, 1)
                        2 -> bytesTransferred = decodeLongElement(descriptor, 2)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Each null falls back to the same default that serialize omits, so an encode followed
            // by a decode gives back equal values.
            BandwidthMeterType.Experimental(
                slidingPercentileMaxSampleCount = maxSampleCount ?: 5,
                slidingPercentile = percentile ?: 0.7,
                minBytesTransferred = bytesTransferred ?: (512L * 1024L),
            )
        }
    }
}
