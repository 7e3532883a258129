/*
 * Reads and writes PlayerEvent.Ready as a structure with no elements. Encoding produces an empty
 * structure. Decoding only confirms the input ends, then returns a new PlayerEvent.Ready().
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object ReadySerializer : KSerializer<PlayerEvent.Ready> {
    /**
     * With zero elements declared, the descriptor names no field that input could legitimately
     * contain.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Ready",
        null,
        0
    )

    override fun serialize(encoder: Encoder, value: PlayerEvent.Ready) {
        encoder.encodeStructure(descriptor) { }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Ready {
        return decoder.decodeStructure(descriptor) {
            // When the decoder is not sequential, one index is read. DECODE_DONE passes, and any
            // returned element index throws UnknownFieldException because no index exists here.
            if (!decodeSequentially()) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {}
                    else -> throw UnknownFieldException(index)
                }
            }

            PlayerEvent.Ready()
        }
    }
}
