/*
 * Serializes PlayerEvent.StallStarted as an empty structure under a fixed serial name, because no
 * property is written, and decodes such a structure back into a new StallStarted.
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

internal object StallStartedSerializer : KSerializer<PlayerEvent.StallStarted> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.StallStarted")

    override fun deserialize(decoder: Decoder): PlayerEvent.StallStarted {
        return decoder.decodeStructure(descriptor) {
            // A sequential decoder reads nothing here, because the descriptor has no elements.
            // Otherwise, the first index must be DECODE_DONE, and any other index raises
            // UnknownFieldException.
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
            // Each successful decode returns a new instance, and nothing read from the input is
            // passed to it.
            PlayerEvent.StallStarted()
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.StallStarted) {
        encoder.encodeStructure(descriptor) {
            // No additional properties to encode
        }
    }
}
