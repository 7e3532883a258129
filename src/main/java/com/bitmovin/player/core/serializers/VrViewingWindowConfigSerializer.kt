/*
 * Converts VrViewingWindowConfig values to and from kotlinx.serialization formats as four optional
 * double elements: maxPitch, maxYaw, minPitch and minYaw at indexes 0 to 3. Decoding starts from
 * 90, 360, -90 and 0 and overwrites whichever elements the input contains. Encoding skips an
 * element whose value equals that same number, unless the format asks for defaults. The two sets
 * of numbers must stay equal, or a value left out on write would come back different on read.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.vr.VrViewingWindowConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object VrViewingWindowConfigSerializer : KSerializer<VrViewingWindowConfig> {

    override fun serialize(encoder: Encoder, value: VrViewingWindowConfig) {
        encoder.encodeValue(value)
    }

    override fun deserialize(decoder: Decoder): VrViewingWindowConfig {
        return decoder.decodeStructure(descriptor) {
            // Elements missing from the input keep their default values
            var maxPitch = 90.0
            var maxYaw = 360.0
            var minPitch = -90.0
            var minYaw = 0.0

            // Sequential formats supply all four doubles in index order, so every starting value
            // is replaced.
            if (decodeSequentially()) {
                maxPitch = decodeDoubleElement(descriptor, 0)
                maxYaw = decodeDoubleElement(descriptor, 1)
                minPitch = decodeDoubleElement(descriptor, 2)
                minYaw = decodeDoubleElement(descriptor, 3)
            } else {
                // Any subset of elements may arrive in any order. No mask is kept because each
                // missing element already holds its default, and an index outside 0..3 throws.
                decode@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@decode
                        0 -> maxPitch = decodeDoubleElement(descriptor, 0)
                        1 -> maxYaw = decodeDoubleElement(descriptor, 1)
                        2 -> minPitch = decodeDoubleElement(descriptor, 2)
                        3 -> minYaw = decodeDoubleElement(descriptor, 3)
                        else -> throw SerializationException("Unexpected index $index")
                    }
                }
            }

            VrViewingWindowConfig(
                maxPitch = maxPitch,
                maxYaw = maxYaw,
                minPitch = minPitch,
                minYaw = minYaw,
            )
        }
    }

    /**
     * All four elements are flagged optional, which matches the decoder's tolerance for absent
     * keys.
     */
    override val descriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.vr.VrViewingWindowConfig", null, 4).apply {
            addElement("maxPitch", true)
            addElement("maxYaw", true)
            addElement("minPitch", true)
            addElement("minYaw", true)
        }

    private fun Encoder.encodeValue(viewingWindowConfig: VrViewingWindowConfig) {
        // Values equal to their defaults are only written when the format asks for defaults
        encodeStructure(descriptor) {
            // Comparison uses Double.compareTo, so NaN counts as equal to NaN and -0.0 counts as
            // different from 0.0. For example, a maxPitch of exactly 90.0 is left out unless
            // shouldEncodeElementDefault returns true.
            if (shouldEncodeElementDefault(descriptor, 0) || viewingWindowConfig.maxPitch.compareTo(90.0) != 0) {
                encodeDoubleElement(
                    descriptor,
                    0,
                    viewingWindowConfig.maxPitch,
                )
            }
            if (shouldEncodeElementDefault(descriptor, 1) || viewingWindowConfig.maxYaw.compareTo(360.0) != 0) {
                encodeDoubleElement(
                    descriptor,
                    1,
                    viewingWindowConfig.maxYaw,
                )
            }
            if (shouldEncodeElementDefault(descriptor, 2) || viewingWindowConfig.minPitch.compareTo(-90.0) != 0) {
                encodeDoubleElement(
                    descriptor,
                    2,
                    viewingWindowConfig.minPitch,
                )
            }
            // A minYaw of -0.0 compares as -1 against 0.0, so it is written even when defaults are
            // not requested.
            if (shouldEncodeElementDefault(descriptor, 3) || viewingWindowConfig.minYaw.compareTo(0.0) != 0) {
                encodeDoubleElement(
                    descriptor,
                    3,
                    viewingWindowConfig.minYaw,
                )
            }
        }
    }
}
