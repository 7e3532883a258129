/*
 * Encodes PlayerEvent.Seeked as an element-free structure. serialize just opens and closes it.
 * deserialize confirms the structure is empty and returns a new event.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("FunctionNaming")
object SeekedSerializer : KSerializer<PlayerEvent.Seeked> {
    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): PlayerEvent.Seeked {
        decoder.beginStructure(descriptor).run {
            // Only the index-driven path can meet unexpected content. Any reported index throws
            // UnknownFieldException, because the descriptor lists no elements.
            if (!decodeSequentially()) {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            endStructure(descriptor)
        }
        // The event is built after endStructure, with no decoded data to pass along.
        return PlayerEvent.Seeked()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Seeked) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Seeked",
        null,
        0
    )
}
