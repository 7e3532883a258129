/*
 * Writes and reads a DroppedVideoFrames event as a two-element structure holding droppedFrames (an
 * int) and elapsedTime (a double). A hand-built descriptor fixes their indices, and both
 * directions use those indices. Decoding either reads both elements in order or walks the element
 * indices the format reports. A bit mask records each element as it is read, and decoding fails if
 * an element is absent or an unknown index appears.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object DroppedVideoFramesSerializer : KSerializer<PlayerEvent.DroppedVideoFrames> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.DroppedVideoFrames",
        null,
        2
    ).apply {
        // Both elements are required. Their insertion order gives droppedFrames index 0 and
        // elapsedTime index 1.
        addElement("droppedFrames", false)
        addElement("elapsedTime", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.DroppedVideoFrames {
        val composite = decoder.beginStructure(descriptor)
        var droppedFrames = 0
        var elapsedTime = 0.0
        // Bit mask of the elements read so far
        var seen = 0
        if (composite.decodeSequentially()) {
            droppedFrames = composite.decodeIntElement(descriptor, 0)
            elapsedTime = composite.decodeDoubleElement(descriptor, 1)
            // The sequential path always reads both elements, so both bits are set at once: 1 for
            // index 0 and 2 for index 1.
            seen = 3
        } else {
            loop@ while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        droppedFrames = composite.decodeIntElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        elapsedTime = composite.decodeDoubleElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Suppose the input held only elapsedTime. Then seen is 2, and 2 and 3 gives 2, not 3, so
        // the exception names droppedFrames as missing. The defaults 0 and 0.0 are never returned
        // in that case.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return PlayerEvent.DroppedVideoFrames(droppedFrames, elapsedTime)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.DroppedVideoFrames) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.droppedFrames)
            encodeDoubleElement(descriptor, 1, value.elapsedTime)
        }
    }
}
