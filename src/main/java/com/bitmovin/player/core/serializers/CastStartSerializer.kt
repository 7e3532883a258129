/*
 * Serializes the CastStart event as a structure with no elements and builds a new event when
 * decoding. No data from the event is carried in either direction.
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
import kotlinx.serialization.encoding.encodeStructure

internal object CastStartSerializer : KSerializer<PlayerEvent.CastStart> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastStart")

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStart) {
        // Opening and closing the structure still produces an empty object in formats such as
        // JSON.
        encoder.encodeStructure(descriptor) {}
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastStart {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The event has no elements, so any index other than DECODE_DONE is unknown
        if (!compositeDecoder.decodeSequentially()) {
            // One call is enough: DECODE_DONE means the structure is empty, and any element is
            // rejected.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // A new instance is returned on every call, because no value from the input is used.
        return PlayerEvent.CastStart()
    }
}
