/*
 * Encodes and decodes LinearAdUiConfig as a structure with one required boolean element,
 * requestsUi, at index 0. serialize hands off to encodeLinearAdUiConfig, which writes the boolean
 * unconditionally between beginStructure and endStructure. deserialize reads it sequentially when
 * the decoder allows, or otherwise loops over element indices until DECODE_DONE, rejecting any
 * other index. It then checks a bit mask to confirm that the field appeared before building the
 * config.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.LinearAdUiConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object LinearAdUiConfigSerializer : KSerializer<LinearAdUiConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.LinearAdUiConfig", null,
            1
    ).apply {
        // The false flag makes the element non-optional, which is why deserialize reports it as
        // missing instead of falling back to a default.
        addElement("requestsUi",false)
    }

    override fun serialize(encoder: Encoder, value: LinearAdUiConfig) {
        encodeLinearAdUiConfig(encoder, value)
    }

    fun encodeLinearAdUiConfig(encoder: Encoder, value: LinearAdUiConfig) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeBooleanElement(descriptor, 0, value.requestsUi)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LinearAdUiConfig {
        val composite = decoder.beginStructure(descriptor)
        // This placeholder only reaches the constructor if bit 0x1 is set, because the mask check
        // below throws otherwise.
        var local0 = false
        var bitMask0 = 0
        if (composite.decodeSequentially()) {
            local0 = composite.decodeBooleanElement(descriptor, 0)
            bitMask0 = bitMask0 or 0x1
        } else {
            var readBeforeLoop = true
            loop@ while (readBeforeLoop) {
                val index = composite.decodeElementIndex(descriptor)
                when(index) {
                    CompositeDecoder.DECODE_DONE -> readBeforeLoop = false
                    0 -> {
                        local0 = composite.decodeBooleanElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        composite.endStructure(descriptor)

        // "requestsUi" is required
        if (bitMask0 != 0x1) {
            throwMissingFieldException(bitMask0, 0x1, descriptor)
        }

        return LinearAdUiConfig(local0)}
}
