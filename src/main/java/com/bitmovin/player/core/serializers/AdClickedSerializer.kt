/*
 * Converts PlayerEvent.AdClicked to and from any kotlinx.serialization format as a structure with
 * one element, the nullable clickThroughUrl. serialize always writes that element, even when it is
 * null. deserialize reads it either in fixed order or by index, and records each read in a bit
 * mask so that a missing field is reported instead of quietly becoming null.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object AdClickedSerializer : KSerializer<PlayerEvent.AdClicked> {
    /**
     * Formats see the serial name and the element name, so renaming either changes the encoded
     * form, and data encoded under the old names no longer decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdClicked", null, 1
    ).apply {
        // The element is non-optional, so its key must be present on decode; an explicit null
        // satisfies that.
        addElement("clickThroughUrl", false)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdClicked) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.clickThroughUrl)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdClicked {
        val dec = decoder.beginStructure(descriptor)
        // Bit 0 is set once clickThroughUrl has been read. Because the value itself may be null,
        // the mask is the only way to tell an absent field from a null one.
        var bitMask0 = 0
        var local0: String? = null
        if (dec.decodeSequentially()) {
            local0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer())
            bitMask0 = bitMask0 or 0x00000001
        } else {
            loop@while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        local0 = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                        bitMask0 = bitMask0 or 0x00000001
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        if (bitMask0 != 0x00000001) {
            throwMissingFieldException(bitMask0, 0x00000001, descriptor)
        }
        return PlayerEvent.AdClicked(local0)
    }
}
