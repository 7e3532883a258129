/*
 * Serializes PlayerEvent.StallEnded as an empty structure. Encoding opens and closes the structure
 * without writing anything. Decoding accepts only an empty structure and always returns a new
 * StallEnded.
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

internal object StallEndedSerializer : KSerializer<PlayerEvent.StallEnded> {

    /**
     * The descriptor declares zero elements, so no element index is valid.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.StallEnded", null, 0)

    override fun serialize(encoder: Encoder, value: PlayerEvent.StallEnded) {
        val structEncoder = encoder.beginStructure(descriptor)
        structEncoder.endStructure(descriptor)
    }

    @Suppress("UNUSED_VARIABLE")
    override fun deserialize(decoder: Decoder): PlayerEvent.StallEnded {
        var flag = true
        val struct = decoder.beginStructure(descriptor)
        if (struct.decodeSequentially()) {
            // no elements to read
        } else {
            while (flag) {
                // Any index the decoder returns other than DECODE_DONE throws
                // UnknownFieldException, so a field in the input fails decoding.
                when (val preEventIdx = struct.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> flag = false
                    else -> throw UnknownFieldException(preEventIdx)
                }
            }
        }
        // endStructure runs after both branches, so the structure is finished before the event is
        // returned.
        struct.endStructure(descriptor)
        return PlayerEvent.StallEnded()
    }

}
