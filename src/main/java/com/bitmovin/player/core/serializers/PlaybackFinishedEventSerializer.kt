/*
 * Encodes PlayerEvent.PlaybackFinished as an empty structure and rebuilds it from one. The
 * descriptor has zero elements and uses the event's full name. Encoding is a bare begin/end pair.
 * Decoding rejects any element index, closes the structure, and only then creates a new event.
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
internal object PlaybackFinishedEventSerializer : KSerializer<PlayerEvent.PlaybackFinished> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PlaybackFinished", null, 0)

    override fun deserialize(decoder: Decoder): PlayerEvent.PlaybackFinished {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The event has no elements, so anything but the end marker is an unknown field
        if (!compositeDecoder.decodeSequentially()) {
            // With zero elements, the first index is expected to be DECODE_DONE. A single read is
            // enough, because any other value ends decoding with an exception.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the event is constructed, so a malformed input never
        // produces an event.
        compositeDecoder.endStructure(descriptor)
        return PlayerEvent.PlaybackFinished()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.PlaybackFinished) {
        // Writes an empty structure, which matches the zero-element descriptor that deserialize
        // checks against.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
