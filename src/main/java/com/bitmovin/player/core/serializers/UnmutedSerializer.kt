/*
 * Maps the Unmuted player event, which has no data, to an empty structure under a hand-built
 * descriptor with no elements. Encoding emits only the structure's start and end. Decoding checks
 * that nothing is inside, then creates a new event without reading any state.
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
internal object UnmutedSerializer : KSerializer<PlayerEvent.Unmuted> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Unmuted",
        null,
        0
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.Unmuted {
        val composite = decoder.beginStructure(descriptor)
        if (!composite.decodeSequentially()) {
            // One call suffices here. With no elements declared, the decoder should report
            // DECODE_DONE at once, and any index it returns instead is rejected as an unknown
            // field.
            val index = composite.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return PlayerEvent.Unmuted()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Unmuted) {
        encoder.encodeStructure(descriptor) {}
    }
}
