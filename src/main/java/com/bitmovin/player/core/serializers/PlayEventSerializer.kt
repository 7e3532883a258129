/*
 * Encodes and decodes a play event as a structure with a single double element, its time.
 * Serialization writes that element at index 0. Deserialization accepts either sequential or
 * indexed decoding, then checks that the time was actually read and throws a missing-field error
 * if it was not.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Custom serializer for the PlayerEvent.Play.
 */
internal object PlayEventSerializer: KSerializer<PlayerEvent.Play> {
    /**
     * The serial name and the single element at index 0 must match the indices used in serialize
     * and deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Play"){
        element<Double>("time")
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Play) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): PlayerEvent.Play {
        // The 0.0 default is never returned, because a missing time throws below.
        var time = 0.0
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // Formats that guarantee descriptor order decode sequentially, so index 0 is read
            // directly without asking for an index.
            if (decodeSequentially()) {
                time = decodeDoubleElement(descriptor, 0)
                seen = 1
            } else {
                while (true) {
                    // A repeated time key overwrites the earlier value. Any index other than 0 or
                    // done is rejected.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            time = decodeDoubleElement(descriptor, 0)
                            seen = 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        // Example: an empty object leaves seen at 0, so a missing-field error naming time is
        // thrown.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return PlayerEvent.Play(time)
    }
}
