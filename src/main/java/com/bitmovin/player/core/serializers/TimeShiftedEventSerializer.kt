/*
 * Serializes PlayerEvent.TimeShifted, which carries no data, as an empty object. The descriptor
 * declares no elements, so encoding writes an empty structure. Decoding accepts only an empty
 * structure: any element index it meets raises an error. A new TimeShifted instance is created
 * after the structure has been read.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object TimeShiftedEventSerializer : KSerializer<PlayerEvent.TimeShifted> {

    /**
     * No elements are declared, so the class descriptor has zero fields.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.PlayerEvent.TimeShifted",
    )

    override fun serialize(encoder: Encoder, value: PlayerEvent.TimeShifted) {
        // An empty block still opens and closes a structure, which yields an empty object rather
        // than nothing.
        encoder.encodeStructure(descriptor) { }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.TimeShifted {
        decoder.decodeStructure(descriptor) {
            // In sequential mode there are no elements to read. Otherwise a single index request
            // is enough, because with zero elements only DECODE_DONE is valid.
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                // Any index at all means the input held a field, and that field is rejected.
                if (index != DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
        }
        // The instance is built outside decodeStructure, after the structure has been fully
        // consumed.
        return PlayerEvent.TimeShifted()
    }
}
