/*
 * Serializes PlayerEvent.Muted as an empty structure. The descriptor declares zero elements,
 * serialize opens and closes a structure with nothing in it, and deserialize checks that the input
 * contains no elements before returning a new event.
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

@OptIn(InternalSerializationApi::class)
object MutedSerializer : KSerializer<PlayerEvent.Muted> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Muted",
        null,
        0,
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.Muted {
        val composite = decoder.beginStructure(descriptor)
        // Sequential mode reads nothing, since there are no elements. In indexed mode, one index
        // is read: with zero declared elements it must be DECODE_DONE, and any other index is
        // thrown as an unknown field.
        if (!composite.decodeSequentially()) {
            val index = composite.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The encoded form carries no state, so a fresh instance is returned each time.
        return PlayerEvent.Muted()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Muted) = encoder.encodeStructure(descriptor) { }
}
