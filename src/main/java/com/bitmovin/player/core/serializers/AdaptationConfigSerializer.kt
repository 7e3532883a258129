/*
 * Converts AdaptationConfig to and from a five-element structure with kotlinx.serialization. On
 * write, each element is emitted only when the format asks for defaults or the value differs from
 * its default. On read, any element missing from the input is rebuilt from those same defaults.
 * The descriptor drives both directions, so indices 0–4 must match its declaration order in
 * serialize, in the sequential read and in the indexed loop. deserialize records which elements it
 * has read in a bitmask, so that absent values get defaults instead of the zeroed locals.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.AdaptationConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object AdaptationConfigSerializer : KSerializer<AdaptationConfig> {
    /**
     * The serial name and declaration order fix the element indices. Marking every element
     * optional lets decoders accept input in which any of them is missing.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.media.AdaptationConfig") {
        element<Long?>("initialBandwidthEstimateOverride", isOptional = true)
        element<Int>("maxSelectableVideoBitrate", isOptional = true)
        element<Boolean>("allowRebuffering", isOptional = true)
        element<Boolean>("preload", isOptional = true)
        element<Float>("qualityStabilityBalance", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: AdaptationConfig) {
        encoder.encodeStructure(descriptor) {
            // Null counts as the default for element 0, so a non-null override is always written.
            // The nullable encode call lets a null be emitted when the format encodes defaults.
            if (shouldEncodeElementDefault(descriptor, 0) || value.initialBandwidthEstimateOverride != null) {
                encodeNullableSerializableElement(descriptor, 0, Long.serializer(), value.initialBandwidthEstimateOverride)
            }
            if (shouldEncodeElementDefault(descriptor, 1) ||
                value.maxSelectableVideoBitrate != AdaptationConfig.DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE
            ) {
                encodeIntElement(descriptor, 1, value.maxSelectableVideoBitrate)
            }
            // The default for rebuffering is true, so only false is written unless defaults are
            // encoded. This matches the true used on decode when bit 4 is unset.
            if (shouldEncodeElementDefault(descriptor, 2) || !value.isRebufferingAllowed) {
                encodeBooleanElement(descriptor, 2, value.isRebufferingAllowed)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.preload != AdaptationConfig.DEFAULT_PRELOAD) {
                encodeBooleanElement(descriptor, 3, value.preload)
            }
            // Float.compareTo is used instead of ==, so only exactly 0.5f counts as the default.
            // For example, 0.5f is skipped and 0.6f is written.
            if (shouldEncodeElementDefault(descriptor, 4) || value.qualityStabilityBalance.compareTo(0.5f) != 0) {
                encodeFloatElement(descriptor, 4, value.qualityStabilityBalance)
            }
        }
    }

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        var initialBandwidthEstimateOverride: Long? = null
        // These are placeholders only. Each is replaced by its default in the constructor call
        // unless its seen bit is set.
        var maxSelectableVideoBitrate = 0
        var allowRebuffering = false
        var preload = false
        var qualityStabilityBalance = 0f
        // Bit i is set once element i has been read; unread elements fall back to their defaults
        var seen = 0

        // In sequential mode the format promises every element in order, so all five are read and
        // seen becomes 31, binary 11111, one bit per element.
        if (decodeSequentially()) {
            initialBandwidthEstimateOverride = decodeNullableSerializableElement(descriptor, 0, Long.serializer())
            maxSelectableVideoBitrate = decodeIntElement(descriptor, 1)
            allowRebuffering = decodeBooleanElement(descriptor, 2)
            preload = decodeBooleanElement(descriptor, 3)
            qualityStabilityBalance = decodeFloatElement(descriptor, 4)
            seen = 31
        } else {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // A repeated key simply overwrites the earlier value. The previous value
                        // is passed along, as the API allows.
                        initialBandwidthEstimateOverride = decodeNullableSerializableElement(descriptor, index, Long.serializer(), initialBandwidthEstimateOverride)
                        seen = seen or 1
                    }
                    1 -> {
                        maxSelectableVideoBitrate = decodeIntElement(descriptor, index)
                        seen = seen or 2
                    }
                    2 -> {
                        allowRebuffering = decodeBooleanElement(descriptor, index)
                        seen = seen or 4
                    }
                    3 -> {
                        preload = decodeBooleanElement(descriptor, index)
                        seen = seen or 8
                    }
                    4 -> {
                        qualityStabilityBalance = decodeFloatElement(descriptor, index)
                        seen = seen or 16
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The constructor arguments are positional, so their order must match AdaptationConfig's
        // parameters. For example, input holding only preload=true gives seen = 8. The preload
        // value is then used, and the rest become null, DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE, true
        // and 0.5f.
        AdaptationConfig(
            if (seen and 1 == 0) null else initialBandwidthEstimateOverride,
            if (seen and 2 == 0) AdaptationConfig.DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE else maxSelectableVideoBitrate,
            if (seen and 4 == 0) true else allowRebuffering,
            if (seen and 8 == 0) AdaptationConfig.DEFAULT_PRELOAD else preload,
            if (seen and 16 == 0) 0.5f else qualityStabilityBalance,
        )
    }
}
