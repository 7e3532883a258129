/*
 * Writes LowLatencyConfig as three optional elements: a target latency and two synchronization
 * configs. Each is omitted when it equals its default, unless the format asks for defaults, and
 * the same defaults are filled in on read. The nested configs use a ContextualSerializer with no
 * fallback, so a serializer for LowLatencySynchronizationConfig must be registered in the module
 * in use, or those elements fail. The defaults (5.0, playbackRate 1.2f and 0.95f) are written out
 * both in serialize's skip checks and in deserialize's constructor call, and the two must agree.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object LowLatencyConfigSerializer : KSerializer<LowLatencyConfig> {
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.live.LowLatencyConfig") {
        element<Double>("targetLatency", isOptional = true)
        element(
            "catchupConfig",
            ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()).descriptor,
            isOptional = true,
        )
        element(
            "fallbackConfig",
            ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()).descriptor,
            isOptional = true,
        )
    }

    override fun serialize(encoder: Encoder, value: LowLatencyConfig) {
        encoder.encodeStructure(descriptor) {
            // compareTo treats only exactly 5.0 as the default. For example, 3.0 is written, while
            // 5.0 is skipped unless defaults are encoded.
            if (shouldEncodeElementDefault(descriptor, 0) || value.targetLatency.compareTo(5.0) != 0) {
                encodeDoubleElement(descriptor, 0, value.targetLatency)
            }
            // The catch-up config is compared, via equals, with a freshly built instance at
            // playback rate 1.2f. It is skipped only when equals reports a match.
            if (shouldEncodeElementDefault(descriptor, 1) ||
                value.catchupConfig != LowLatencySynchronizationConfig(playbackRate = 1.2f)
            ) {
                encodeSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                    value.catchupConfig,
                )
            }
            // The same check applies here, against a fallback instance at playback rate 0.95f.
            if (shouldEncodeElementDefault(descriptor, 2) ||
                value.fallbackConfig != LowLatencySynchronizationConfig(playbackRate = 0.95f)
            ) {
                encodeSerializableElement(
                    descriptor,
                    2,
                    ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                    value.fallbackConfig,
                )
            }
        }
    }

    /**
     * The result is built inside decodeStructure, which ends the structure after the block
     * returns.
     */
    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        var targetLatency = 0.0
        var catchupConfig: LowLatencySynchronizationConfig? = null
        var fallbackConfig: LowLatencySynchronizationConfig? = null
        // Bit i is set once element i has been read; unread elements fall back to their defaults
        var seen = 0

        if (decodeSequentially()) {
            targetLatency = decodeDoubleElement(descriptor, 0)
            catchupConfig = decodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
            )
            fallbackConfig = decodeSerializableElement(
                descriptor,
                2,
                ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
            )
            // Sequential mode reads all three elements, so seen becomes 7, binary 111.
            seen = 7
        } else {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // A literal 0 is passed instead of index. That is the same value in this
                        // branch.
                        targetLatency = decodeDoubleElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // A repeated key replaces the earlier config, which is passed along as the
                        // previous value.
                        catchupConfig = decodeSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                            catchupConfig,
                        )
                        seen = seen or 2
                    }
                    2 -> {
                        fallbackConfig = decodeSerializableElement(
                            descriptor,
                            2,
                            ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                            fallbackConfig,
                        )
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Arguments are positional in LowLatencyConfig's parameter order. For example, input with
        // only targetLatency=3.0 gives seen = 1, which yields 3.0, playbackRate 1.2f and
        // playbackRate 0.95f. Each !! runs only when its bit shows the variable was assigned.
        LowLatencyConfig(
            if (seen and 1 == 0) 5.0 else targetLatency,
            if (seen and 2 == 0) LowLatencySynchronizationConfig(playbackRate = 1.2f) else catchupConfig!!,
            if (seen and 4 == 0) LowLatencySynchronizationConfig(playbackRate = 0.95f) else fallbackConfig!!,
        )
    }
}
