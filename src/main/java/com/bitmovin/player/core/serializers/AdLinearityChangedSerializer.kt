/*
 * Converts PlayerEvent.AdLinearityChanged to and from a structure with one element, the isLinear
 * boolean, and uses the descriptor below in both directions. serialize writes element 0 and closes
 * the structure. deserialize accepts either sequential or index-driven decoding and records in a
 * bit mask which elements arrived. It rejects any input where isLinear never appeared, so the
 * false default is never returned. The element name and index 0 in the descriptor must stay in
 * step with both methods.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("FunctionNaming")
object AdLinearityChangedSerializer : KSerializer<PlayerEvent.AdLinearityChanged> {
    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): PlayerEvent.AdLinearityChanged {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // one bit per element that has been read
        var seen = 0
        var isLinear = false
        // Formats that report sequential decoding supply every element in descriptor order, so the
        // single boolean is read directly and the mask is marked complete.
        if (compositeDecoder.decodeSequentially()) {
            isLinear = compositeDecoder.decodeBooleanElement(descriptor, 0)
            seen = 0x1
        } else {
            loop@ while (true) {
                when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        isLinear = compositeDecoder.decodeBooleanElement(descriptor, i)
                        seen =
                            seen or 0x1
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)

        // The check needs 0x1. An input with no isLinear, such as an empty object, leaves seen at
        // 0 and throws a missing-field error naming isLinear.
        return if (seen != 0x1) {
            throwMissingFieldException(seen, 0x1, descriptor)
        } else {
            PlayerEvent.AdLinearityChanged(
                isLinear = isLinear
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdLinearityChanged) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeBooleanElement(descriptor, 0, value.isLinear)
        compositeEncoder.endStructure(descriptor)
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdLinearityChanged",
        null,
        1
    ).apply {
        addElement("isLinear", false)
    }
}
