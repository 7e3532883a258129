/*
 * Converts BufferConfig to and from a three-element structure: a nested BufferMediaTypeConfig plus
 * two thresholds. Encoding leaves out elements that still hold their defaults, and decoding puts
 * back the same defaults for anything absent. The literals 2.5 and 5.0 in serialize and
 * deserialize must therefore stay in step. The nested config goes through whatever serializer the
 * format's module registers for it.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import kotlinx.serialization.ContextualSerializer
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

@OptIn(InternalSerializationApi::class)
internal object BufferConfigSerializer : KSerializer<BufferConfig> {
    /**
     * The order of the addElement calls fixes indexes 0 to 2, which serialize writes and
     * deserialize matches on, so the order must not change.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        BufferConfig::class.java.name,
        null,
        3
    ).apply {
        addElement("audioAndVideo", isOptional = true)
        addElement("startupThreshold", isOptional = true)
        addElement("restartThreshold", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BufferConfig) {
        encoder.encodeStructure(descriptor) {
            // Values equal to their defaults are only written when the format asks for defaults.
            if (shouldEncodeElementDefault(descriptor, 0) || value.audioAndVideo != BufferMediaTypeConfig()) {
                // The nested config's serializer is looked up at runtime among the format's
                // contextual serializers. No fallback is given, so an unregistered type fails when
                // this element is written.
                encodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()),
                    value.audioAndVideo
                )
            }
            // Example: a startupThreshold of exactly 2.5 is skipped, while 3.0 is written.
            if (shouldEncodeElementDefault(descriptor, 1) || value.startupThreshold.compareTo(2.5) != 0) {
                encodeDoubleElement(descriptor, 1, value.startupThreshold)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.restartThreshold.compareTo(5.0) != 0) {
                encodeDoubleElement(descriptor, 2, value.restartThreshold)
            }
        }
    }

    /**
     * Handles both decoder modes: sequential formats supply every element in order, and the others
     * report element indexes until DECODE_DONE.
     */
    override fun deserialize(decoder: Decoder): BufferConfig {
        return decoder.decodeStructure(descriptor) {
            // Elements missing from the input keep their default values.
            var audioAndVideo: BufferMediaTypeConfig? = null
            // These literals must equal the ones serialize compares against, or a skipped default
            // would decode as a different value.
            var startupThreshold = 2.5
            var restartThreshold = 5.0

            if (decodeSequentially()) {
                // BufferMediaTypeConfig is resolved through the contextual serializers
                audioAndVideo = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()),
                    null
                )
                startupThreshold = decodeDoubleElement(descriptor, 1)
                restartThreshold = decodeDoubleElement(descriptor, 2)
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        // A repeated index simply decodes again and receives the current value as
                        // the previous one.
                        0 -> audioAndVideo = decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()),
                            audioAndVideo
                        )
                        1 -> startupThreshold = decodeDoubleElement(descriptor, 1)
                        2 -> restartThreshold = decodeDoubleElement(descriptor, 2)
                        // An index outside 0..2 means the input carries a field this descriptor
                        // does not declare, and it is rejected rather than skipped.
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Null means the element never appeared, so a new BufferMediaTypeConfig() stands in.
            // Example: empty input yields BufferConfig(BufferMediaTypeConfig(), 2.5, 5.0).
            BufferConfig(audioAndVideo ?: BufferMediaTypeConfig(), startupThreshold, restartThreshold)
        }
    }

}
