/*
 * Converts PlayerEvent.TimeShift to and from a structure of two doubles, position at index 0 and
 * target at index 1, and tracks which were read in a two-bit mask. Both are required, and
 * serialize always writes them in index order.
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

internal object TimeShiftSerializer : KSerializer<PlayerEvent.TimeShift> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.TimeShift", null, 2).apply {
            addElement("position", false)
            addElement("target", false)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.TimeShift {
        val compositeDecoder = decoder.beginStructure(descriptor)

        // The zero defaults are only placeholders: 0.0 is a valid position or target, so presence
        // is judged by seen instead.
        var position = 0.0
        var target = 0.0
        // bit mask of the elements that were read
        var seen = 0

        // Sequential decoding reads both doubles in order and marks both as read with mask 3.
        if (compositeDecoder.decodeSequentially()) {
            position = compositeDecoder.decodeDoubleElement(descriptor, 0)
            target = compositeDecoder.decodeDoubleElement(descriptor, 1)
            seen = 3
        } else {
            loop@
            while (true) {
                // Elements may come in any order: position sets bit 1 and target sets bit 2, and a
                // repeated index just overwrites the earlier double.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        position = compositeDecoder.decodeDoubleElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        target = compositeDecoder.decodeDoubleElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Example: if only target is present, seen = 2, and 2 and 3 = 2, not 3, so decoding throws
        // a missing-field exception naming position.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return PlayerEvent.TimeShift(position, target)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.TimeShift) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeDoubleElement(descriptor, 0, value.position)
        compositeEncoder.encodeDoubleElement(descriptor, 1, value.target)

        compositeEncoder.endStructure(descriptor)
    }
}
