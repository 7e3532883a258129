/*
 * Encodes and decodes the render-first-frame player event as an empty structure with no elements.
 * Serialization writes only the structure boundaries. Deserialization accepts input in which no
 * element appears, throwing UnknownFieldException on any other index, and then returns a newly
 * constructed event. This mirrors the other field-less event serializers in this package.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object RenderFirstFrameSerializer : KSerializer<PlayerEvent.RenderFirstFrame> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.RenderFirstFrame") {
    }
    override fun serialize(encoder: Encoder, value: PlayerEvent.RenderFirstFrame) = encoder.encodeStructure(descriptor) {
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.RenderFirstFrame = decoder.decodeStructure(descriptor) {
        // The loop runs at most once when input is valid, because DECODE_DONE must be the first
        // index returned.
        if (!decodeSequentially()) while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(i)
            }
        }
        // Nothing is read from the input, so every successful decode yields an equivalent default
        // event.
        PlayerEvent.RenderFirstFrame()
    }
}
