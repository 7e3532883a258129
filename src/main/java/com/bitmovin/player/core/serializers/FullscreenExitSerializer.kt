/*
 * Encodes PlayerEvent.FullscreenExit as a structure with no elements, and decodes it by confirming
 * the structure is empty and returning a fresh event.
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

internal object FullscreenExitSerializer : KSerializer<PlayerEvent.FullscreenExit> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.FullscreenExit",
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.FullscreenExit {
        decoder.decodeStructure(descriptor) {
            // A non-sequential decoder must report DECODE_DONE on the first index request; any
            // element index throws UnknownFieldException because the descriptor has no elements. A
            // sequential decoder reads nothing.
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
        }
        return PlayerEvent.FullscreenExit()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.FullscreenExit) {
        // The structure is opened and closed with no content, for example an empty JSON object.
        encoder.encodeStructure(descriptor) {}
    }
}
