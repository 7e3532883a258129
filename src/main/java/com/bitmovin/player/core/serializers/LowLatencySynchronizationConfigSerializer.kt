/*
 * Converts a LowLatencySynchronizationConfig to and from a three-element structure of two optional
 * Double thresholds and a required Float playbackRate. Deserialize tracks the elements it sees in
 * a bitmask, checks only the required bit, and fills absent thresholds with 1.0 and 4.0. Serialize
 * mirrors those defaults by skipping a threshold equal to its default unless the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import kotlinx.serialization.ExperimentalSerializationApi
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
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("MagicNumber")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object LowLatencySynchronizationConfigSerializer : KSerializer<LowLatencySynchronizationConfig> {
    /**
     * The true flags mark the two thresholds optional, and this must stay in step with the
     * defaults used in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.live.LowLatencySynchronizationConfig",
        null,
        3,
    ).apply {
        addElement("playbackRateThreshold", true)
        addElement("seekThreshold", true)
        addElement("playbackRate", false)
    }

    override fun deserialize(decoder: Decoder): LowLatencySynchronizationConfig {
        var playbackRateThreshold: Double? = null
        var seekThreshold: Double? = null
        var playbackRate: Float? = null
        // Bits 1, 2 and 4 stand for playbackRateThreshold, seekThreshold and playbackRate, in
        // index order.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                playbackRateThreshold = decodeDoubleElement(descriptor, 0)
                seekThreshold = decodeDoubleElement(descriptor, 1)
                playbackRate = decodeFloatElement(descriptor, 2)
                // Sequential formats deliver all three elements, so every bit is set, giving 7.
                seen = 7
            } else {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> {
                            playbackRateThreshold = decodeDoubleElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            seekThreshold = decodeDoubleElement(descriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            playbackRate = decodeFloatElement(descriptor, 2)
                            seen = seen or 4
                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }
        // Only bit 4 is checked. Input holding just playbackRate gives seen 4 and passes. Input
        // with both thresholds but no rate gives 3, and 3 and 4 is 0, so it fails.
        if (4 != (seen and 4)) {
            throwMissingFieldException(seen, 4, descriptor)
        }

        // An unseen threshold stays null and takes its default. playbackRate is non-null here
        // because bit 4 was set.
        return LowLatencySynchronizationConfig(
            playbackRateThreshold ?: 1.0,
            seekThreshold ?: 4.0,
            playbackRate!!,
        )
    }

    override fun serialize(encoder: Encoder, value: LowLatencySynchronizationConfig) = encoder.encodeStructure(descriptor) {
        // With default settings a threshold of 1.0 is omitted while 2.0 is written, and decoding
        // the omitted key restores 1.0.
        if (shouldEncodeElementDefault(descriptor, 0) || value.playbackRateThreshold != 1.0) {
            encodeDoubleElement(descriptor, 0, value.playbackRateThreshold)
        }
        if (shouldEncodeElementDefault(descriptor, 1) || value.seekThreshold != 4.0) {
            encodeDoubleElement(descriptor, 1, value.seekThreshold)
        }
        encodeFloatElement(descriptor, 2, value.playbackRate)
    }
}
