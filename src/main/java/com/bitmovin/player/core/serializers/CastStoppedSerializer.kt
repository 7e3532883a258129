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

/**
 * Handles the CastStopped event, which carries no data, as an empty structure. Decoding accepts
 * only an empty body and encoding writes one.
 */
internal object CastStoppedSerializer : KSerializer<PlayerEvent.CastStopped> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastStopped")

    override fun deserialize(decoder: Decoder): PlayerEvent.CastStopped {
        decoder.decodeStructure(descriptor) {
            // With no elements, the sequential path has nothing to read.
            if (decodeSequentially()) { // sequential decoding protocol

            } else {
                while (true) {
                    // Any element index at all is rejected, so input with even one field fails
                    // with UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        return PlayerEvent.CastStopped()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStopped) {
        return encoder.encodeStructure(descriptor) { /* As `CastStopped` doesn't have any properties, we won't encode anything */ }
    }
}
