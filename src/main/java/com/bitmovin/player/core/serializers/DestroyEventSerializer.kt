/*
 * Encodes PlayerEvent.Destroy as an empty structure and decodes it by checking that the structure
 * holds nothing. The descriptor declares zero elements under the event's full name. serialize
 * therefore only opens and closes a structure. deserialize returns a fresh event once the
 * structure has been closed.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object DestroyEventSerializer : KSerializer<PlayerEvent.Destroy> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Destroy", null, 0)

    override fun deserialize(decoder: Decoder): PlayerEvent.Destroy {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The event has no elements, so anything but the end marker is an unknown field
        if (!compositeDecoder.decodeSequentially()) {
            // Only one index is read: with zero declared elements, the first index must already be
            // DECODE_DONE.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        // Closing the structure lets the decoder consume its end and continue with whatever
        // encloses this event.
        compositeDecoder.endStructure(descriptor)
        return PlayerEvent.Destroy()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Destroy) {
        // Nothing is written between begin and end, which is exactly the empty shape deserialize
        // accepts.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
