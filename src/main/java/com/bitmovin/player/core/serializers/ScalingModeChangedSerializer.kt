/*
 * Encodes ScalingModeChanged as a structure of two ScalingMode values, from at index 0 and to at
 * index 1, and hands each one to the ScalingMode serializer found by type. deserialize gathers
 * them into nullable locals and sets one mask bit per element. It builds the event only after both
 * bits are set, so the non-null constructor never receives a missing value.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.ui.ScalingMode
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
internal object ScalingModeChangedSerializer : KSerializer<PlayerEvent.ScalingModeChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.ScalingModeChanged", null, 2
    ).apply {
        addElement("from", false)
        addElement("to", false)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.ScalingModeChanged) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // serializer<ScalingMode>() looks up the serializer from the reified type on every call,
        // and throws at runtime if ScalingMode has none.
        compositeEncoder.encodeSerializableElement(descriptor, 0, serializer<ScalingMode>(), value.from)
        compositeEncoder.encodeSerializableElement(descriptor, 1, serializer<ScalingMode>(), value.to)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.ScalingModeChanged {
        val dec = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        // These locals are nullable only so they can start empty; the values decoded into them are
        // non-null.
        var local0: com.bitmovin.player.api.ui.ScalingMode? = null
        var local1: com.bitmovin.player.api.ui.ScalingMode? = null
        if (dec.decodeSequentially()) {
            local0 = dec.decodeSerializableElement(descriptor, 0, serializer<ScalingMode>())
            bitMask0 = bitMask0 or 0x00000001
            local1 = dec.decodeSerializableElement(descriptor, 1, serializer<ScalingMode>())
            bitMask0 = bitMask0 or 0x00000002
        } else {
            loop@while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // The previous value is passed on for formats that merge repeated keys;
                        // otherwise a second occurrence simply replaces the first.
                        local0 = dec.decodeSerializableElement(descriptor, 0, serializer<ScalingMode>(), local0)
                        bitMask0 = bitMask0 or 0x00000001
                    }
                    1 -> {
                        local1 = dec.decodeSerializableElement(descriptor, 1, serializer<ScalingMode>(), local1)
                        bitMask0 = bitMask0 or 0x00000002
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Example: if only to is present, the mask is 0x2, not 0x3, and the exception reports from
        // as missing. With both present, the mask is 0x3 and both locals hold decoded values
        // before the !! below.
        if (bitMask0 != 0x00000003) {
            throwMissingFieldException(bitMask0, 0x00000003, descriptor)
        }
        return PlayerEvent.ScalingModeChanged(local0!!, local1!!)
    }
}
