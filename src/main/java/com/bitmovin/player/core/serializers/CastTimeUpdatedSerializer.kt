/*
 * Maps PlayerEvent.CastTimeUpdated to an empty structure. serialize opens and closes it without
 * writing any element. deserialize drains the structure and builds a new event with no arguments,
 * since the descriptor declares zero elements.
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
object CastTimeUpdatedSerializer : KSerializer<PlayerEvent.CastTimeUpdated> {
    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): PlayerEvent.CastTimeUpdated {
        decoder.beginStructure(descriptor).run {
            // In index-driven mode every index the format reports is an error, so input carrying
            // any field throws UnknownFieldException. Only DECODE_DONE ends the loop.
            if (!decodeSequentially()) {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // The structure is closed only after the loop has seen DECODE_DONE, so nothing further
            // is read from this event's structure.
            endStructure(descriptor)
        }
        return PlayerEvent.CastTimeUpdated()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastTimeUpdated) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastTimeUpdated",
        null,
        0
    )
}
