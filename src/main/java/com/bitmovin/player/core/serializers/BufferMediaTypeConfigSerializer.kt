/*
 * Serializes BufferMediaTypeConfig as a structure with one optional forwardDuration element. A
 * value of 50.0 is omitted unless the format encodes defaults. Deserialize restores 50.0 when the
 * element is missing, so the two literals must match.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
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
internal object BufferMediaTypeConfigSerializer : KSerializer<BufferMediaTypeConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        BufferMediaTypeConfig::class.java.name,
        null,
        1
    ).apply {
        addElement("forwardDuration", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BufferMediaTypeConfig) {
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.forwardDuration.compareTo(50.0) != 0) {
                encodeDoubleElement(descriptor, 0, value.forwardDuration)
            }
        }
    }

    override fun deserialize(decoder: Decoder): BufferMediaTypeConfig {
        return decoder.decodeStructure(descriptor) {
            // Records whether forwardDuration was actually read, because the 0.0 placeholder below
            // cannot tell an absent element from an explicit zero.
            var didDecodeAtLeastOnce = false

            // Sequential decoders always supply the element, so the flag is set unconditionally on
            // this path.
            val forwardDuration = if (decodeSequentially()) {
                didDecodeAtLeastOnce = true
                decodeDoubleElement(descriptor, 0)
            } else {
                var _forwardDuration = 0.0

                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            didDecodeAtLeastOnce = true
                            // A repeated element overwrites the earlier value, so the last one
                            // wins.
                            _forwardDuration = decodeDoubleElement(descriptor, index)
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)

                    }
                }

                _forwardDuration
            }


            // Example: empty input leaves the flag false and yields 50.0, while an explicit
            // forwardDuration of 0.0 yields 0.0 rather than the default.
            val effectiveForwardDuration = if (didDecodeAtLeastOnce) {
                forwardDuration
            } else {
                50.0
            }

            BufferMediaTypeConfig(effectiveForwardDuration)
        }
    }
}
