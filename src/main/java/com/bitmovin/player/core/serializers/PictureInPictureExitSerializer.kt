/*
 * Serializes PlayerEvent.PictureInPictureExit, an event with no data, as an empty structure named
 * by the descriptor. Encoding opens and immediately closes that structure. Decoding opens it,
 * expects no elements and returns a new event. On both paths, every beginStructure is paired with
 * an endStructure.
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

internal object PictureInPictureExitSerializer : KSerializer<PlayerEvent.PictureInPictureExit> {
    /**
     * No elements are added, so formats see an empty class, for example {} in JSON.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureExit")

    override fun deserialize(decoder: Decoder): PlayerEvent.PictureInPictureExit {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The event has no fields, so any element index is unexpected
        if (!compositeDecoder.decodeSequentially()) {
            // One call is enough: DECODE_DONE means the structure is empty, and the first real
            // element throws.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        // Must follow beginStructure so the decoder consumes the end of the structure before the
        // next value.
        compositeDecoder.endStructure(descriptor)
        return PlayerEvent.PictureInPictureExit()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.PictureInPictureExit) {
        // Writes an empty structure; in JSON this is {}.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
