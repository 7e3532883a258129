/*
 * Converts PlayerEvent.TimeChanged to and from a structure holding one double element, time, at
 * index 0; decoding fails unless that element is present.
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

internal object TimeChangedSerializer : KSerializer<PlayerEvent.TimeChanged> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.TimeChanged", null, 1).apply {
            addElement("time", false)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.TimeChanged {
        val compositeDecoder = decoder.beginStructure(descriptor)

        // 0.0 is only a placeholder: seen, not this value, tells a real time of 0.0 apart from an
        // absent element.
        var time = 0.0
        // bit mask of the elements that were read
        var seen = 0

        if (compositeDecoder.decodeSequentially()) {
            time = compositeDecoder.decodeDoubleElement(descriptor, 0)
            seen = 1
        } else {
            loop@
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // With a single element the mask has one bit, so assigning 1 is the same as
                    // or-ing it in, and a repeated time element simply overwrites the earlier
                    // value.
                    0 -> {
                        time = compositeDecoder.decodeDoubleElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Input with no time element leaves seen at 0, so the missing-field exception is thrown
        // instead of returning a TimeChanged with time 0.0.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.TimeChanged(time)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.TimeChanged) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeDoubleElement(descriptor, 0, value.time)

        compositeEncoder.endStructure(descriptor)
    }
}
