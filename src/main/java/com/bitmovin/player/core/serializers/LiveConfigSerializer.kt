/*
 * Converts LiveConfig to and from a four-element structure in which every element is optional.
 * serialize writes an element only when it differs from the value deserialize starts with (null,
 * an empty list, -1.0 and -40.0), unless the format asks for defaults. deserialize keeps those
 * starting values for anything absent, so the two sets of defaults must match or a round trip
 * would change values that were left out. No bit mask is kept, since no element is required.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
object LiveConfigSerializer : KSerializer<LiveConfig> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(LiveConfig::class.java.name) {
        // These contextual serializers have no fallback, so the format's serializers module must
        // register LowLatencyConfig and SynchronizationConfigEntry or encoding and decoding those
        // elements fails.
        element("lowLatencyConfig", ContextualSerializer(LowLatencyConfig::class).descriptor, isOptional = true)
        element(
            "synchronization",
            ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class)).descriptor,
            isOptional = true,
        )
        element<Double>("liveEdgeOffset", isOptional = true)
        element<Double>("minTimeShiftBufferDepth", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: LiveConfig) {
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.lowLatencyConfig != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(LowLatencyConfig::class),
                    value.lowLatencyConfig,
                )
            }
            // The list is compared by equality, so an empty list is skipped while a list with one
            // entry is written.
            if (shouldEncodeElementDefault(descriptor, 1) ||
                value.synchronization != emptyList<SynchronizationConfigEntry>()
            ) {
                encodeSerializableElement(
                    descriptor,
                    1,
                    ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class)),
                    value.synchronization,
                )
            }
            // Example: an offset of -1.0 equals the default and is left out, while 3.0 is written;
            // deserialize restores -1.0 when the element is absent.
            if (shouldEncodeElementDefault(descriptor, 2) || value.liveEdgeOffset != -1.0) {
                encodeDoubleElement(descriptor, 2, value.liveEdgeOffset)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.minTimeShiftBufferDepth != -40.0) {
                encodeDoubleElement(descriptor, 3, value.minTimeShiftBufferDepth)
            }
        }
    }

    override fun deserialize(decoder: Decoder): LiveConfig = decoder.decodeStructure(descriptor) {
        var lowLatencyConfig: LowLatencyConfig? = null
        // These starting values mirror the skip conditions in serialize.
        var synchronization: List<SynchronizationConfigEntry> = emptyList()
        var liveEdgeOffset: Double = -1.0
        var minTimeShiftBufferDepth: Double = -40.0
        // On the sequential path all four elements are read, since such formats do not leave out
        // optional ones.
        if (decodeSequentially()) {
            lowLatencyConfig = decodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(LowLatencyConfig::class),
            )
            synchronization = decodeSerializableElement(
                descriptor,
                1,
                ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class)),
            )
            liveEdgeOffset = decodeDoubleElement(descriptor, 2)
            minTimeShiftBufferDepth = decodeDoubleElement(descriptor, 3)
        } else {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // Passing the current value as the previous one lets the decoder replace or
                    // merge it when an element repeats.
                    0 -> lowLatencyConfig = decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(LowLatencyConfig::class),
                        lowLatencyConfig,
                    )
                    1 -> synchronization = decodeSerializableElement(
                        descriptor,
                        1,
                        ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class)),
                        synchronization,
                    )
                    2 -> liveEdgeOffset = decodeDoubleElement(descriptor, 2)
                    3 -> minTimeShiftBufferDepth = decodeDoubleElement(descriptor, 3)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Arguments are positional; the two Doubles have the same type, so swapping their order in
        // the call or the constructor would still compile but mix the values.
        LiveConfig(lowLatencyConfig, synchronization, liveEdgeOffset, minTimeShiftBufferDepth)
    }
}
